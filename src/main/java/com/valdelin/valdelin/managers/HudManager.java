/*
 * Draws the enabled HUD elements of every module after the overlay pass for ElementType.ALL.
 * addElements must run after ModuleManager holds the modules, and it appends without checking, so
 * a second call adds each element again. Nothing is drawn while OrbitAPI.minecraft.field_71462_r
 * is a DontRenderHud. Each element is drawn scaled about its own x, y position.
 */
package com.valdelin.valdelin.managers;

import com.valdelin.valdelin.api.OrbitAPI;
import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.OrbitModule;

import gui.type.DontRenderHud;

import java.util.LinkedList;
import java.util.List;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public final class HudManager extends Manager {

    /**
     * Filled only by addElements and drawn in insertion order.
     */
    private final List<HudElement<OrbitModule>> hudElements = new LinkedList<>();

    /**
     * Modules whose getHudElement returns null add nothing.
     */
    public static void addElements() {
        final List<HudElement<OrbitModule>> list = Manager.getManager(HudManager.class).hudElements;
        for(OrbitModule orbitModule : Manager.getManager(ModuleManager.class).getOrbitModules()) {
            final HudElement<OrbitModule> element = orbitModule.getHudElement();
            if(element != null)
                list.add(element);
        }
    }

    public HudManager() {
        this.register();
    }

    @SubscribeEvent
    public void onOverlay(RenderGameOverlayEvent.Post e) {
        if(e.type == RenderGameOverlayEvent.ElementType.ALL)
            render();
    }

    public void render() {
        if(OrbitAPI.minecraft.field_71462_r instanceof DontRenderHud)
            return;

        // Runs the overlay setup with the gui scale forced to 1, then restores the setting so the
        // user's choice stays. The call at the end runs the setup again with the restored scale.
        int oldScale = OrbitAPI.minecraft.field_71474_y.field_74335_Z;
        OrbitAPI.minecraft.field_71474_y.field_74335_Z = 1;
        OrbitAPI.minecraft.field_71460_t.func_78478_c();
        OrbitAPI.minecraft.field_71474_y.field_74335_Z = oldScale;
        GlStateManager.func_179094_E();
        for(HudElement<OrbitModule> element : this.hudElements) {
            if(element.isEnabled()) {
                GlStateManager.func_179094_E();
                // Translate to the element's x, y, scale, then translate back, so scaling is
                // anchored at that point. With scale 2, a point at (x + 10, y) is drawn at (x +
                // 20, y).
                GlStateManager.func_179109_b(element.getX(), element.getY(), 0);
                GlStateManager.func_179139_a(element.getScale(), element.getScale(), element.getScale());
                GlStateManager.func_179109_b(-element.getX(), -element.getY(), 0);
                element.onRender();
                GlStateManager.func_179121_F();
            }
        }
        GlStateManager.func_179131_c(255.0F, 255.0F, 255.0F, 1);
        GlStateManager.func_179121_F();
        OrbitAPI.minecraft.field_71460_t.func_78478_c();
    }

    /**
     * Returns the live list, so changes made through it affect what is drawn.
     */
    public List<HudElement<OrbitModule>> getHudElements() {
        return hudElements;
    }
}
