// Stand-in for Minecraft's IResourcePack.
package net.minecraft.client.resources;

public interface IResourcePack {

    String func_130077_b();
}
