// Stand-in for Minecraft's DefaultResourcePack (the built-in pack).
package net.minecraft.client.resources;

public class DefaultResourcePack implements IResourcePack {

    @Override
    public String func_130077_b() {
        return "Default";
    }
}
