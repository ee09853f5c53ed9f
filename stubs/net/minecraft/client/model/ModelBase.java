// Stand-in for Minecraft's ModelBase: texture size of a model.
package net.minecraft.client.model;

public class ModelBase {

    public int field_78090_t = 64;
    public int field_78089_u = 32;
}
