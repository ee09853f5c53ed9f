// Stand-in for Minecraft's RenderGlobal: the selection box is recorded for the frame.
package net.minecraft.client.renderer;

import net.minecraft.util.AxisAlignedBB;

public class RenderGlobal {

    public static void func_181561_a(AxisAlignedBB box) {
        Tessellator.record("box " + Tessellator.n(box.field_72340_a) + "," + Tessellator.n(box.field_72338_b) + "," + Tessellator.n(box.field_72339_c)
                + " " + Tessellator.n(box.field_72336_d) + "," + Tessellator.n(box.field_72337_e) + "," + Tessellator.n(box.field_72334_f) + " " + Tessellator.hex(org.lwjgl.opengl.GL11.color));
    }
}
