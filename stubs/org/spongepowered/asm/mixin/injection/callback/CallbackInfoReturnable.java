// Stand-in for Mixin's CallbackInfoReturnable.
package org.spongepowered.asm.mixin.injection.callback;

/**
 * Empty here; Mixin's has setReturnValue and cancel.
 */
public class CallbackInfoReturnable<R> {
}
