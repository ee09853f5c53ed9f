/*
 * Row that draws nothing when its color is 0 or its top alpha byte is 0, as in 0x00FFFFFF.
 * Otherwise it fills a plain square when unrounded, or a shadowed rounded quad.
 */
package teltevex.elements;

import dev.boredhuman.gui.elements.Row;
import dev.boredhuman.util.ColorUtil;
import dev.boredhuman.util.GuiUtil;

import net.minecraft.client.renderer.GlStateManager;

public class ShadowedRow extends Row {

    @Override
    public void render() {
        if (this.color == 0 || (0xFF & (this.color >> 24)) == 0)
            return;

        if (this.rounding <= 0) {
            // Sets the GL color from the packed ARGB channels before the plain square is drawn.
            GlStateManager.func_179131_c(ColorUtil.getRed(this.color), ColorUtil.getGreen(this.color), ColorUtil.getBlue(this.color), ColorUtil.getAlpha(this.color));
            GuiUtil.drawSquare(this.x, this.y, this.width, this.height);
        } else {
            GuiUtil.drawShadowedQuad(this.x, this.y, this.width, this.height, this.rounding, this.color);
        }
    }
}
