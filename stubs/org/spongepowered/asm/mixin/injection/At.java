// Stand-in for Mixin's @At (inert: the stand-in host applies the hooks itself).
package org.spongepowered.asm.mixin.injection;

public @interface At {

    String value();

    String target() default "";
}
