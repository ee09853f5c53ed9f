/*
 * Static drawing helpers for HUD elements; drawRect takes its corners from a HudInfo's position
 * and size and passes them with one color to Gui.
 */
package com.valdelin.valdelin.api.hud;

import com.valdelin.valdelin.api.modules.HudModule;
import com.valdelin.valdelin.util.Vec4f;

import net.minecraft.client.gui.Gui;

public final class HudDrawUtil {

    public static void drawTextElement(HudModule hudModule, String textElement, int color) {

    }

    public static void drawTextElement(HudModule hudModule, String textElement, Vec4f color) {

    }

    public static void drawRect(HudInfo hudInfo, int color) {
        // Corners are (x, y) and (x + width, y + height), so x=10, y=5, width=40, height=12 gives
        // (10, 5) and (50, 17).
        Gui.func_73734_a(hudInfo.getX(), hudInfo.getY(), hudInfo.getX() + hudInfo.getWidth(), hudInfo.getY() + hudInfo.getHeight(), color);
    }


}
