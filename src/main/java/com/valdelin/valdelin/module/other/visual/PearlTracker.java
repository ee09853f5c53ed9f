/*
 * Draws a line through the positions each PearlTrack holds for ender pearls joining the client
 * world. onEntityJoinWorld wraps each new pearl in a PearlTrack, passing the Expire After setting
 * times 1000. renderWorldLastEvent drops tracks whose expireTime is at or before
 * System.currentTimeMillis() and draws the rest as a colored line strip. Tracks are added even
 * while the module is disabled, but they are drawn only while it is enabled and the tracer setting
 * is on.
 */
package com.valdelin.valdelin.module.other.visual;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.module.other.visual.pearl.PearlTrack;
import com.valdelin.valdelin.util.OrbitVec3;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.item.EntityEnderPearl;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.lwjgl.opengl.GL11;

public class PearlTracker extends OrbitModule implements AutoEventBus {

    public PearlTracker() {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/pearl tracker.png"));
    }

    @ConfigProperty(settingName = "Draw Pearl Tracer")
    public boolean drawPearlTracer = true;

    @ConfigProperty(settingName = "Line Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int color = Color.red.getRGB();

    @ConfigProperty(settingName = "Expire After")
    public IntSave expireAfter = new IntSave(1, 5, 10);

    /**
     * Shared by the join handler, which adds, and the render handler, which removes expired
     * tracks.
     */
    public transient List<PearlTrack> pearlTracks = new ObjectArrayList<>();
    private final transient RenderManager renderManager = Minecraft.func_71410_x().func_175598_ae();

    @SubscribeEvent
    public void onEntityJoinWorld(EntityJoinWorldEvent event) {
        // In single player the integrated server's world posts the same event on its own thread;
        // only pearls joining the client's world are recorded.
        if (event.world.field_72995_K && event.entity instanceof EntityEnderPearl) {
            // The setting is scaled by 1000, so 5 becomes 5000.
            pearlTracks.add(new PearlTrack((EntityThrowable) event.entity, expireAfter.value * 1000));
        }
    }

    @SubscribeEvent
    public void renderWorldLastEvent(RenderWorldLastEvent event) {
        if (isEnabled() && drawPearlTracer) {
            // Iterating a copy lets expired tracks be removed from pearlTracks inside the loop
            // without a ConcurrentModificationException.
            for (final PearlTrack pearlTrack : new ArrayList<>(pearlTracks)) {
                if (pearlTrack.expireTime <= System.currentTimeMillis()) {
                    pearlTracks.remove(pearlTrack);
                } else {
                    // Positions are copied before drawing. A track with fewer than 3 positions is
                    // skipped for this frame but kept.
                    List<OrbitVec3> positions = new ObjectArrayList<>(pearlTrack.positions);
                    if (positions.size() < 3) continue;

                    GL11.glPushMatrix();
                    // With depth testing and depth writes off, the line is drawn over blocks in
                    // between; with texturing off, glColor4f alone sets the line's color.
                    GL11.glDisable(GL11.GL_DEPTH_TEST);
                    GL11.glDepthMask(false);
                    GL11.glDisable(GL11.GL_TEXTURE_2D);
                    GL11.glEnable(GL11.GL_LINE_SMOOTH);
                    GL11.glLineWidth(3.f);

                    final Color colorC = new Color(color);
                    // Each channel is scaled to 0 to 1, so red 255 becomes 1.0f; alpha is fixed at
                    // 1.0, so the setting's alpha is not used.
                    GL11.glColor4f(colorC.getRed() / 255.0f, colorC.getGreen() / 255.0f, colorC.getBlue() / 255.0f, 1.0f);
                    GL11.glBegin(GL11.GL_LINE_STRIP);

                    for (final OrbitVec3 position : positions) {
                        // Each vertex is shifted by renderManager's field_78730_l, field_78731_m
                        // and field_78728_n, so a position at x 105 with field_78730_l at 100 is
                        // drawn at 5.
                        GL11.glVertex3d(position.x - renderManager.field_78730_l, position.y - renderManager.field_78731_m, position.z - renderManager.field_78728_n);
                    }

                    GL11.glEnd();
                    // Line width goes back to 1, and texturing, depth testing and depth writes are
                    // turned back on before the matrix is popped, so later rendering does not
                    // inherit this line state.
                    GL11.glLineWidth(1.f);
                    GL11.glDisable(GL11.GL_LINE_SMOOTH);
                    GL11.glEnable(GL11.GL_TEXTURE_2D);
                    GL11.glEnable(GL11.GL_DEPTH_TEST);
                    GL11.glDepthMask(true);
                    GL11.glPopMatrix();
                }
            }
        }
    }

    @Override
    public HudElement<OrbitModule> getHudElement() {
        return null;
    }

    @Override
    protected String[] setAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "Pearl Tracker";
    }

    @Override
    public String getDescription() {
        return "Tracks pearls after they are shot";
    }

    @Override
    public Object getDescriptor() {
        return "VISUAL";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.OTHER;
    }
}
