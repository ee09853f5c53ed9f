/*
 * Draws a one-block outline at a world position for the current frame. The stored and current
 * player coordinates are blended by partialTicks and subtracted, so the box stays fixed in the
 * world between ticks.
 */
package com.valdelin.valdelin.module.util;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.BlockPos;

import org.lwjgl.opengl.GL11;

public final class RenderUtils {

    /**
     * Outlines the block at pos, relative to the player's position interpolated by partialTicks.
     */
    public static void highlightBlock(BlockPos pos, float partialTicks, Color color) {
        EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;
        // Blends the older and newer coordinate by partialTicks; for example, 10 and 12 with
        // partialTicks 0.25 give 10.5. The same formula repeats for y and z.
        double x = player.field_70142_S + (player.field_70165_t - player.field_70142_S) * partialTicks;
        double y = player.field_70137_T + (player.field_70163_u - player.field_70137_T) * partialTicks;
        double z = player.field_70136_U + (player.field_70161_v - player.field_70136_U) * partialTicks;
        GlStateManager.func_179094_E();
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        // Standard alpha blending mixes source × alpha with destination × (1 − alpha), so the
        // colour's alpha sets how see-through the outline is.
        GlStateManager.func_179112_b(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glLineWidth(2F);
        // Each 0–255 channel is scaled to 0–1; for example, alpha 128 becomes about 0.50.
        GlStateManager.func_179131_c(color.getRed() / 255F, color.getGreen() / 255F, color.getBlue() / 255F, color.getAlpha() / 255F);
        GlStateManager.func_179137_b(-x, -y, -z);
        // The box runs from pos to pos + 1 on every axis, so it is exactly one block cube.
        RenderGlobal.func_181561_a(new AxisAlignedBB(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), pos.func_177958_n() + 1, pos.func_177956_o() + 1, pos.func_177952_p() + 1));
        GlStateManager.func_179084_k();
        GlStateManager.func_179098_w();
        // Sets the colour back to opaque white so drawing that follows is not tinted by this
        // outline.
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_179121_F();
    }
}
