// Stand-in for Minecraft's net.minecraft.util.EnumWorldBlockLayer: the block render layers.
package net.minecraft.util;

public enum EnumWorldBlockLayer {
    SOLID, CUTOUT_MIPPED, CUTOUT, TRANSLUCENT
}
