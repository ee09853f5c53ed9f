/*
 * Draws an animated pair of wings on client players before each player render, using the texture
 * the player supplies through OrbitPlayer. The constructor registers the instance on the Forge
 * event bus, so an instance must exist for the handler to run. Each event interpolates the
 * player's position and body yaw by the partial tick, then draws the same shared WingModel twice,
 * the second pass mirrored on x. The flap comes from wall-clock milliseconds, so every player's
 * wings move in step with a one-second period.
 */
package com.valdelin.valdelin.cosmetics.wings;

import com.valdelin.valdelin.mixins.interfaces.OrbitPlayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class WingRenderer {

    /**
     * One model serves every player and both wings; the loop rewrites its rotation fields before
     * each draw, so it only holds the values of the latest draw.
     */
    private static final WingModel wingModel = new WingModel();

    public WingRenderer() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onPlayerRender(RenderPlayerEvent.Pre event) {
        // The next two casts assume the same entity is both an AbstractClientPlayer and an
        // OrbitPlayer.
        if(!(event.entityPlayer instanceof AbstractClientPlayer))
            return;
        final OrbitPlayer cosmetics = (OrbitPlayer) event.entityPlayer;
        AbstractClientPlayer player = (AbstractClientPlayer) event.entityPlayer;
        // Nothing is drawn when func_152122_n is false or when any of the other three checks is
        // true.
        if(!player.func_152122_n() || player.func_82150_aj() || player.func_175149_v() || player.field_70128_L)
            return;

        ResourceLocation resource = null;

        // getWings may throw; any Throwable is treated like a null texture, and no wings are drawn
        // this frame.
        try {
            resource = cosmetics.getWings();
            if(resource == null)
                return;
        }catch(Throwable ignored) {
            return;
        }

        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

        final float scale = 0.6F;

        // Interpolates from the previous to the current coordinate by the partial tick: previous x
        // 10, current x 12 and partial 0.25 give 10.5. It then subtracts the matching field read
        // from Minecraft.func_71410_x().func_175598_ae().
        double Cx = player.field_70142_S + (player.field_70165_t - player.field_70142_S) * event.partialRenderTick - Minecraft.func_71410_x().func_175598_ae().field_78730_l;
        double Cy = player.field_70137_T + (player.field_70163_u - player.field_70137_T) * event.partialRenderTick - Minecraft.func_71410_x().func_175598_ae().field_78731_m;
        double Cz = player.field_70136_U + (player.field_70161_v - player.field_70136_U) * event.partialRenderTick - Minecraft.func_71410_x().func_175598_ae().field_78728_n;

        // The result is wrapped into the range 0 to 360 by interpolate.
        final double rotate = interpolate(player.field_70760_ar, player.field_70761_aq, event.partialRenderTick);
        long now = System.currentTimeMillis();

        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b((float)Cx, (float)Cy, (float)Cz);
        // x and y get -0.6 and z gets 0.6. The later offsets are divided by scale to cancel it:
        // -1.25 / 0.6 ≈ -2.083, and times the -0.6 y scale this gives +1.25.
        GlStateManager.func_179152_a(-scale, -scale, scale);
        GL11.glRotated(180.0 + rotate, 0.0, 1.0, 0.0);
        GlStateManager.func_179137_b(0D, -1.25D/scale, 0D);
        GlStateManager.func_179137_b(0.0D, 0.0D, 0.2D/scale);
        // After the negative y scale this moves the wings a further 0.125 down, because 0.125 /
        // 0.6 times -0.6 is -0.125.
        if(player.func_70093_af())
            GlStateManager.func_179137_b(0.0D, 0.125D/scale, 0.0D);
        Minecraft.func_71410_x().func_110434_K().func_110577_a(resource);
        GlStateManager.func_179089_o();
        for(int j=0; j<2; j++) {
            // now % 1000 / 1000 runs from 0 to 1 each second, so a time ending in 250 gives a
            // quarter turn, π/2. now is read once before the loop, so both wings share the angle.
            final float angle = ((now % 1000) / 1000f) * (float) Math.PI * 2.0f;
            // field_78795_f swings ±0.2 rad around -80°, and field_78796_g swings ±0.4 rad around
            // 20°. The tip's -(sin(angle + 2) + 0.5) * 0.75 ranges from -1.125 to 0.375.
            wingModel.getWing().field_78795_f = (float) Math.toRadians(-80) - (float) Math.cos(angle) * 0.2f;
            wingModel.getWing().field_78796_g = (float) Math.toRadians(20) + (float) Math.sin(angle) * 0.4f;
            wingModel.getWing().field_78808_h = (float) Math.toRadians(20);
            wingModel.getWingTip().field_78808_h = -(float) (Math.sin(angle + 2.0f) + 0.5f) * 0.75f;
            // 0.0625 is 1/16 of a unit per model pixel.
            wingModel.getWing().func_78785_a(0.0625f);
            // Mirroring for the second wing reverses face winding, so the culled face is switched
            // after the first pass and set back after the loop.
            GlStateManager.func_179152_a(-1, 1, 1);
            if(j == 0)
                GlStateManager.func_179107_e(GL11.GL_FRONT);
        }
        GlStateManager.func_179107_e(GL11.GL_BACK);
        GlStateManager.func_179129_p();
        GlStateManager.func_179131_c(1, 1, 1, 1.0F);
        GlStateManager.func_179121_F();
    }

    /**
     * Blends the two yaws and takes % 360. Java's remainder keeps the sign, so negatives get 360
     * added: -10 to -20 at 0.5 gives -15, which becomes 345.
     */
    private float interpolate(float yaw1, float yaw2, float percent) {
        float f = (yaw1 + (yaw2 - yaw1) * percent) % 360;

        if (f < 0) {
            f += 360;
        }

        return f;
    }
}
