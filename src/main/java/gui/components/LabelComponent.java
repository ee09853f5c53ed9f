/*
 * Holds text plus font, size and alignment, and works out the drawing position each frame from the
 * region and the measured text width. The setters return this, so a label can be set up in one
 * chained expression, as EnumComponent does.
 */
package gui.components;

import gui.fonts.GuiFont;
import gui.regions.GuiRegion;
import gui.util.TextAlignment;

/**
 * White text placed inside its region; centred both ways unless told otherwise. The text height
 * is taken as the font size.
 */
public class LabelComponent extends Component {

    private String text;
    private GuiFont font = GuiFont.ROBOTO;
    /**
     * Public and also used as the text height when aligning vertically, so changing it moves the
     * text as well as resizing it.
     */
    public int fontSize = 16;
    private TextAlignment.Horizontal horizontal = TextAlignment.Horizontal.CENTER;
    private TextAlignment.Vertical vertical = TextAlignment.Vertical.CENTER;

    public LabelComponent(GuiRegion region, String text) {
        super(region);
        this.text = text;
    }

    public LabelComponent setFontAndSize(GuiFont font, int size) {
        this.font = font;
        this.fontSize = size;
        return this;
    }

    public LabelComponent setHorizontalAlignment(TextAlignment.Horizontal horizontal) {
        this.horizontal = horizontal;
        return this;
    }

    public LabelComponent setVerticalAlignment(TextAlignment.Vertical vertical) {
        this.vertical = vertical;
        return this;
    }

    public LabelComponent setAlignment(TextAlignment.Horizontal horizontal, TextAlignment.Vertical vertical) {
        return this.setHorizontalAlignment(horizontal).setVerticalAlignment(vertical);
    }

    /**
     * Owners such as EnumComponent call this from their own render, which runs before children are
     * drawn, so the new text shows in the same frame.
     */
    public void setText(String text) {
        this.text = text;
    }

    @Override
    protected void render(int mouseX, int mouseY, float partialTicks) {
        float x = region.x, y = region.y;
        if (horizontal != TextAlignment.Horizontal.LEFT) {
            // Width 100 and text width 40 leave 60 free: CENTER adds 30 and RIGHT adds 60. Text
            // wider than the region gives a negative space and starts left of region.x.
            float space = region.width - font.getStringWidth(fontSize, text);
            x += horizontal == TextAlignment.Horizontal.CENTER ? space / 2 : space;
        }
        if (vertical != TextAlignment.Vertical.TOP) {
            // Height 20 and size 16 leave 4: CENTER moves the text down 2 and BOTTOM moves it down
            // 4.
            float space = region.height - fontSize;
            y += vertical == TextAlignment.Vertical.CENTER ? space / 2 : space;
        }
        font.drawString(fontSize, text, x, y, 0xFFFFFFFF);
    }
}
