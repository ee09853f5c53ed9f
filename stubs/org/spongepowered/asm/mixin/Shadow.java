// Stand-in for Mixin's @Shadow (inert: the stand-in host applies the hooks itself).
package org.spongepowered.asm.mixin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Shadow {
}
