// Stand-in for Mixin's @Mixin (inert: the stand-in host applies the hooks itself).
package org.spongepowered.asm.mixin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface Mixin {

    Class<?>[] value();
}
