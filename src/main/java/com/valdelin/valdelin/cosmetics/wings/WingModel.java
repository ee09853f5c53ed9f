package com.valdelin.valdelin.cosmetics.wings;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;

/**
 * One dragon-style wing: a bone with a flat membrane below it, and a tip of the same shape hung
 * from the bone's end as a child, so rendering the wing renders the tip too. The texture is 64x32.
 */
public class WingModel extends ModelBase {
    private final ModelRenderer wing, wingTip;

    public WingModel() {
        // Texture is 64 by 32; the UV offsets below point into it.
        this.field_78090_t = 64;
        this.field_78089_u = 32;
        wing = new ModelRenderer(this, 0, 0);
        // The bone's pivot sits 2 units off centre, and its 10-long box runs out toward negative
        // x.
        wing.func_78793_a(-2.0F, 0.0F, 0.0F);
        wing.func_78789_a(-10.0F, -1.0F, -1.0F, 10, 2, 2);
        wing.func_78792_a(membrane(0, 4, 10));
        wingTip = new ModelRenderer(this, 24, 0);
        // Pivots at -10, the far end of the 10-long bone, so the tip swings from where the bone
        // stops.
        wingTip.func_78793_a(-10.0F, 0.0F, 0.0F);
        wingTip.func_78789_a(-14.0F, -0.5F, -0.5F, 14, 1, 1);
        wingTip.func_78792_a(membrane(24, 4, 14));
        // Added as the bone's child, so the tip follows the bone's rotation.
        wing.func_78792_a(wingTip);
    }

    private ModelRenderer membrane(int u, int v, int length) {
        ModelRenderer membrane = new ModelRenderer(this, u, v);
        // Flat, 0 deep, hanging 12 down and as long as its bone: 10 for the bone, 14 for the tip.
        membrane.func_78789_a(-length, 0.0F, 0.0F, length, 12, 0);
        return membrane;
    }

    public ModelRenderer getWing() {
        return wing;
    }

    public ModelRenderer getWingTip() {
        return wingTip;
    }
}
