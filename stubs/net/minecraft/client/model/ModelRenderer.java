// Stand-in for Minecraft's ModelRenderer: a model part with boxes, rotation and children; rendering only records the part.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.Tessellator;

public class ModelRenderer {

    public float field_78795_f, field_78796_g, field_78808_h;
    public float field_78800_c, field_78797_d, field_78798_e;
    public final List<float[]> boxes = new ArrayList<>();
    public final List<ModelRenderer> children = new ArrayList<>();
    private int textureOffsetX, textureOffsetY;

    public ModelRenderer(ModelBase model) {
    }

    public ModelRenderer(ModelBase model, int textureOffsetX, int textureOffsetY) {
        this(model);
        this.textureOffsetX = textureOffsetX;
        this.textureOffsetY = textureOffsetY;
    }

    /** addBox */
    public ModelRenderer func_78789_a(float x, float y, float z, int width, int height, int depth) {
        boxes.add(new float[] {x, y, z, width, height, depth, textureOffsetX, textureOffsetY});
        return this;
    }

    /** setRotationPoint */
    public void func_78793_a(float x, float y, float z) {
        field_78800_c = x;
        field_78797_d = y;
        field_78798_e = z;
    }

    /** addChild */
    public void func_78792_a(ModelRenderer child) {
        children.add(child);
    }

    public void func_78785_a(float scale) {
        // Unlike Minecraft's render, this draws nothing and ignores the scale and the rotation
        // point. It only records the box count and the rotation angles.
        Tessellator.record("model " + boxes.size() + " boxes rot " + Tessellator.n(field_78795_f) + "," + Tessellator.n(field_78796_g) + "," + Tessellator.n(field_78808_h));
        for (ModelRenderer child : children) {
            child.func_78785_a(scale);
        }
    }
}
