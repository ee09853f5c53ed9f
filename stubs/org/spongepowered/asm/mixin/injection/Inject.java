// Stand-in for Mixin's @Inject (inert: the stand-in host applies the hooks itself).
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface Inject {

    String[] method();

    At[] at();
}
