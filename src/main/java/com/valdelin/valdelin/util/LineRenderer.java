/*
 * Posts a fresh DanLineRenderEvent so listeners can fill its lists, then draws everything in one
 * pass under shared blend state. The pass is shifted by the render manager's view position, so
 * listeners supply plain world coordinates. Plain lines go first, then box groups, and each group
 * sits between its hook's SETUP and CLEANUP calls.
 */
package com.valdelin.valdelin.util;

import com.valdelin.valdelin.api.events.DanLineRenderEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.lwjgl.opengl.GL11;

/**
 * Each world frame, collects lines and box outlines through DanLineRenderEvent and draws them
 * relative to the camera.
 */
public class LineRenderer {

    @SubscribeEvent
    public void render(RenderWorldLastEvent event) {
        // The event is new each frame, so nothing carries over; listeners must add their lines
        // again every frame.
        DanLineRenderEvent e = new DanLineRenderEvent(event.partialTicks);
        MinecraftForge.EVENT_BUS.post(e);
        // With nothing posted, the method returns before any GL state is touched.
        if (e.lines.isEmpty() && e.boxOutlines.isEmpty()) {
            return;
        }
        RenderManager rm = Minecraft.func_71410_x().func_175598_ae();
        GlStateManager.func_179094_E();
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_179112_b(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // Subtracting the view position turns the world coordinates below into camera-relative
        // ones.
        GlStateManager.func_179137_b(-rm.field_78730_l, -rm.field_78731_m, -rm.field_78728_n);
        for (DanLineRenderEvent.Line line : e.lines) {
            // Each line opens its own GL_LINES batch, because width and colour cannot change
            // between glBegin and glEnd.
            begin(line.width, line.bgraColor);
            for (Pair<Position, Position> segment : line.segments) {
                // GL_LINES joins vertices in pairs, so each segment gives exactly two vertices.
                GL11.glVertex3d(segment.first.x, segment.first.y, segment.first.z);
                GL11.glVertex3d(segment.second.x, segment.second.y, segment.second.z);
            }
            GL11.glEnd();
        }
        for (DanLineRenderEvent.BoxOutlines group : e.boxOutlines) {
            // SETUP runs before the batch opens and CLEANUP after glEnd, so hook state covers just
            // this group's drawing.
            group.hook.onPhase(DanLineRenderEvent.RenderHook.Phase.SETUP);
            begin(group.width, group.bgraColor);
            for (Box box : group.boxes) {
                double[][] bounds = {{box.minX, box.maxX}, {box.minY, box.maxY}, {box.minZ, box.maxZ}};
                // Four edges along each axis, one per corner of the other two axes.
                for (int axis = 0; axis < 3; axis++) {
                    for (int i = 0; i < 4; i++) {
                        double[] p = new double[3];
                        // Bits of i choose min or max on the two other axes; for example, axis 0
                        // with i 3 takes maxY and maxZ, giving the edge from (minX, maxY, maxZ) to
                        // (maxX, maxY, maxZ). That makes 12 edges and 24 vertices per box.
                        p[(axis + 1) % 3] = bounds[(axis + 1) % 3][i & 1];
                        p[(axis + 2) % 3] = bounds[(axis + 2) % 3][i >> 1];
                        p[axis] = bounds[axis][0];
                        GL11.glVertex3d(p[0], p[1], p[2]);
                        p[axis] = bounds[axis][1];
                        GL11.glVertex3d(p[0], p[1], p[2]);
                    }
                }
            }
            GL11.glEnd();
            group.hook.onPhase(DanLineRenderEvent.RenderHook.Phase.CLEANUP);
        }
        // Sets the colour back to opaque white after the batches so later rendering is not tinted.
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.func_179084_k();
        GlStateManager.func_179098_w();
        GlStateManager.func_179121_F();
    }

    /**
     * The colour is packed by BGRA.getBGRA: blue, green, red, alpha from the high byte down.
     */
    private static void begin(float width, int bgra) {
        GL11.glLineWidth(width);
        // Unsigned >>> keeps the top byte positive; for example, 0x0000FFFF gives red 255, green
        // 0, blue 0 and alpha 255, which is opaque red.
        GlStateManager.func_179131_c((bgra >> 8 & 255) / 255F, (bgra >> 16 & 255) / 255F, (bgra >>> 24) / 255F, (bgra & 255) / 255F);
        GL11.glBegin(GL11.GL_LINES);
    }
}
