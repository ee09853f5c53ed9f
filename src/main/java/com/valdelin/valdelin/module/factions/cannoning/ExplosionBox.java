/*
 * Draws an outlined cube around each explosion position recorded in
 * CannonEntityManager.instance.explosionPositions on every frame. renderWorldLastEvent pushes the
 * GL state, sets the configured colour, shifts the origin by the render manager's position so
 * world coordinates can be passed directly, and then builds one box per position with the
 * configured half-width. It restores the GL state after the loop. getInstance exposes the last
 * constructed module.
 */
package com.valdelin.valdelin.module.factions.cannoning;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.DoubleSave;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.managers.CannonEntityManager;

import java.awt.Color;
import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.lwjgl.opengl.GL11;

@ModInfo(fileName = "explosionboxes")
public class ExplosionBox extends OrbitModule implements AutoEventBus {

    /**
     * Set in the constructor to the most recently built module; getInstance returns null until
     * then.
     */
    private static transient ExplosionBox INSTANCE;

    public ExplosionBox() {
        INSTANCE = this;
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/explosion boxes.png"));
    }

    @ConfigProperty(settingName = "Timeout")
    public IntSave timeout = new IntSave(1, 12, 60);

    @ConfigProperty(settingName = "Color", settingCategory = ConfigProperty.OrbitSettingCategory.COLOR)
    private int color = Color.RED.getRGB();

    @ConfigProperty(settingName = "Box Radius")
    private DoubleSave boxRadius = new DoubleSave(0.1, 0.25, 5D);

    private final transient RenderManager renderManager = Minecraft.func_71410_x().func_175598_ae();

    @SubscribeEvent
    public void renderWorldLastEvent(RenderWorldLastEvent event) {
        GlStateManager.func_179094_E();
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_179112_b(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glEnable(GL11.GL_LINE_SMOOTH);
        GL11.glLineWidth(1F);

        RenderManager rm = Minecraft.func_71410_x().func_175598_ae();
        // new Color(int) ignores the alpha byte of the stored RGB, and alpha is then always passed
        // as 1, so the boxes are drawn fully opaque even though blending is enabled.
        Color colorC = new Color(color);
        GlStateManager.func_179131_c(colorC.getRed() / 255F, colorC.getGreen() / 255F, colorC.getBlue() / 255F, 1F);
        // Draw in world coordinates relative to the camera
        GlStateManager.func_179137_b(-rm.field_78730_l, -rm.field_78731_m, -rm.field_78728_n);


        // Iterates over a copy of the key set, so changes made to the manager's map while drawing
        // cannot disturb this loop.
        for (Vec3 pos : new ArrayList<>(CannonEntityManager.instance.explosionPositions.keySet())) {
            // The box extends boxRadius in each direction from the explosion point; for example, a
            // radius of 0.25 around (10, 64, 10) gives a cube from (9.75, 63.75, 9.75) to (10.25,
            // 64.25, 10.25), 0.5 blocks on each side.
            AxisAlignedBB box = new AxisAlignedBB(
                    pos.field_72450_a - boxRadius.value, pos.field_72448_b - boxRadius.value, pos.field_72449_c - boxRadius.value,
                    pos.field_72450_a + boxRadius.value, pos.field_72448_b + boxRadius.value, pos.field_72449_c + boxRadius.value
            );

            RenderGlobal.func_181561_a(box);
        }


        GL11.glDisable(GL11.GL_LINE_SMOOTH);
        GlStateManager.func_179084_k();
        GlStateManager.func_179098_w();
        GlStateManager.func_179124_c(1F, 1F, 1F);
        GlStateManager.func_179121_F();
    }

    public static ExplosionBox getInstance() {
        return INSTANCE;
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
        return "Explosion Boxes";
    }

    @Override
    public String getDescription() {
        return "Draws box around TNT";
    }

    @Override
    public Object getDescriptor() {
        return "CANNONING";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.FACTIONS;
    }
}
