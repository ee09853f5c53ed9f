/*
 * Draws one line of HUD text 5 pixels inside an element, optionally over a translucent black box
 * and in moving chroma colors, then resizes the element to fit the text.
 */
package com.valdelin.valdelin.module.util;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.util.ChromaColor;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;

public class RenderText {
    private FontRenderer fontRenderer = Minecraft.func_71410_x().field_71466_p;
    private ChromaColor rainbowColor = new ChromaColor();

    public RenderText(String text, HudElement element,boolean background,int alpha,boolean chroma,int color,boolean textShadow) {

        // The box uses the element's size from before this call resizes it, so it lags one draw
        // behind the text. Alpha must be 0 to 255 or Color throws.
        this.drawBackground(background,element,alpha);
        int width = fontRenderer.func_78256_a(text);
        if (chroma){
            rainbowColor.drawChromaString(text, element.getX() + 5, element.getY() + 5,textShadow);
        }
        else{
            fontRenderer.func_175065_a(text, element.getX() + 5, element.getY() + 5,color,textShadow);
        }
        // The width is the text plus 5 pixels of padding on each side.
        element.setWidth(10 + width);
        element.setHeight(fontRenderer.field_78288_b + 8);
    }
    private void drawBackground(boolean draw,HudElement element, int alpha){
        if (draw){
            Gui.func_73734_a(element.getX(), element.getY(), element.getX() + element.getWidth(),
                    element.getY() + element.getHeight(), new Color(0,0,0,alpha).getRGB());
        }
    }
}
