/*
 * Replaces the offset call inside BlockPos's six single-direction methods that take a distance
 * with direct construction of the new position, changing one coordinate by that distance. The
 * facing argument of the original call is ignored; each redirect hard-codes its own coordinate and
 * sign.
 */
package com.valdelin.valdelin.mixins.hooks;

import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(BlockPos.class)
public class BlockPosHook {

    /**
     * down and up change only the middle coordinate. Example: if the three getters return 1, 64
     * and 5, up(3) builds BlockPos(1, 67, 5) and down(3) builds BlockPos(1, 61, 5); a negative
     * distance moves the other way, since the distance is simply added or subtracted.
     */
    @Redirect(method = "down(I)Lnet/minecraft/util/BlockPos;", at = @At(value = "INVOKE", target = "Lnet/minecraft/util/BlockPos;offset(Lnet/minecraft/util/EnumFacing;I)Lnet/minecraft/util/BlockPos;"))
    public BlockPos getDown(BlockPos instance, EnumFacing facing, int distance) {
        return new BlockPos(instance.func_177958_n(), instance.func_177956_o() - distance, instance.func_177952_p());
    }

    @Redirect(method = "up(I)Lnet/minecraft/util/BlockPos;", at = @At(value = "INVOKE", target = "Lnet/minecraft/util/BlockPos;offset(Lnet/minecraft/util/EnumFacing;I)Lnet/minecraft/util/BlockPos;"))
    public BlockPos getUp(BlockPos instance, EnumFacing facing, int distance) {
        return new BlockPos(instance.func_177958_n(), instance.func_177956_o() + distance, instance.func_177952_p());
    }

    /**
     * east adds the distance to the first coordinate and west subtracts it; the other two are
     * copied unchanged.
     */
    @Redirect(method = "east(I)Lnet/minecraft/util/BlockPos;", at = @At(value = "INVOKE", target = "Lnet/minecraft/util/BlockPos;offset(Lnet/minecraft/util/EnumFacing;I)Lnet/minecraft/util/BlockPos;"))
    public BlockPos getEast(BlockPos instance, EnumFacing facing, int distance) {
        return new BlockPos(instance.func_177958_n() + distance, instance.func_177956_o(), instance.func_177952_p());
    }

    @Redirect(method = "west(I)Lnet/minecraft/util/BlockPos;", at = @At(value = "INVOKE", target = "Lnet/minecraft/util/BlockPos;offset(Lnet/minecraft/util/EnumFacing;I)Lnet/minecraft/util/BlockPos;"))
    public BlockPos getWest(BlockPos instance, EnumFacing facing, int distance) {
        return new BlockPos(instance.func_177958_n() - distance, instance.func_177956_o(), instance.func_177952_p());
    }

    /**
     * north subtracts the distance from the third coordinate and south adds it.
     */
    @Redirect(method = "north(I)Lnet/minecraft/util/BlockPos;", at = @At(value = "INVOKE", target = "Lnet/minecraft/util/BlockPos;offset(Lnet/minecraft/util/EnumFacing;I)Lnet/minecraft/util/BlockPos;"))
    public BlockPos getNorth(BlockPos instance, EnumFacing facing, int distance) {
        return new BlockPos(instance.func_177958_n(), instance.func_177956_o(), instance.func_177952_p() - distance);
    }

    @Redirect(method = "south(I)Lnet/minecraft/util/BlockPos;", at = @At(value = "INVOKE", target = "Lnet/minecraft/util/BlockPos;offset(Lnet/minecraft/util/EnumFacing;I)Lnet/minecraft/util/BlockPos;"))
    public BlockPos getSouth(BlockPos instance, EnumFacing facing, int distance) {
        return new BlockPos(instance.func_177958_n(), instance.func_177956_o(), instance.func_177952_p() + distance);
    }
}
