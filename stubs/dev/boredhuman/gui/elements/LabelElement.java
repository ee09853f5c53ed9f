// Stand-in for dev.boredhuman.gui.elements.LabelElement (outside GUI library): one line of text placed in its box; its colour is the text colour.
package dev.boredhuman.gui.elements;

import dev.boredhuman.fonts.Fonts;
import dev.boredhuman.gui.util.Alignment;

import net.minecraft.client.Minecraft;

public class LabelElement extends BasicElement<LabelElement> {

    public final String text;
    private final Fonts.FontObject font;
    private Alignment.Vertical vertical = Alignment.Vertical.TOP;
    private Alignment.Horizontal horizontal = Alignment.Horizontal.LEFT;
    private boolean visible = true;

    public LabelElement(String text, Fonts.FontObject font) {
        this.text = text;
        this.font = font;
    }

    public LabelElement setVerticalAlignment(Alignment.Vertical vertical) {
        this.vertical = vertical;
        return this;
    }

    public LabelElement setHorizontalAlignment(Alignment.Horizontal horizontal) {
        this.horizontal = horizontal;
        return this;
    }

    public LabelElement setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    @Override
    public boolean shouldRender() {
        return this.visible;
    }

    @Override
    public void render() {
        int freeX = this.width - this.font.getStringWidth(this.text);
        int freeY = this.height - Minecraft.func_71410_x().field_71466_p.field_78288_b;
        int textX = this.x + (this.horizontal == Alignment.Horizontal.LEFT ? 0 : this.horizontal == Alignment.Horizontal.CENTER ? freeX / 2 : freeX);
        int textY = this.y + (this.vertical == Alignment.Vertical.TOP ? 0 : this.vertical == Alignment.Vertical.CENTER ? freeY / 2 : freeY);
        this.font.drawString(this.text, textX, textY, this.color, false);
    }
}
