// Stand-in for Mixin's @Redirect (inert: the stand-in host applies the hooks itself).
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface Redirect {

    String[] method();

    At at();
}
