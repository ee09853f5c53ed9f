// Stand-in for Minecraft's net.minecraft.world.WorldProvider: names a dimension.
package net.minecraft.world;

public abstract class WorldProvider {
    public abstract String func_80007_l();

    public abstract String func_177498_l();
}
