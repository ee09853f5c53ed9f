/*
 * Both public constructors end in the private one, which measures the font, draws characters 32 to
 * 126 in white into a grid of square cells on an ARGB image, and stores each glyph's advance
 * width. drawString maps each character to its cell's texture coordinates, emits one quad per
 * character and moves along by the stored width. getStringWidth sums the same widths, so a
 * measured length matches a drawn one. Because the glyphs are white, the colour passed to
 * drawString tints them.
 */
package gui.fonts;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.InputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * An AWT font at a pixel size whose printable ASCII glyphs are baked into one texture, one cell
 * per glyph, and drawn as textured quads. Other characters are skipped.
 */
public class YepicFont {

    /**
     * Covers characters 32 to 126 (space to '~'). With 16 per row that is (95 + 15) / 16 = 6 rows,
     * and the last row holds 15 glyphs.
     */
    private static final int FIRST = 32, COUNT = 95, PER_ROW = 16;

    /**
     * Advance width of each glyph in pixels, indexed by character minus FIRST. Text moves along by
     * this, not by the cell size.
     */
    private final int[] widths = new int[COUNT];
    /**
     * Side of each square cell: the larger of the widest advance and the line height, plus 2 for a
     * 1 px margin on each side. For example, an advance of 20 and a height of 24 give 26.
     */
    private final int cell;
    private final ResourceLocation texture;

    /**
     * A false normal flag gives the bold style. Font.createFont throws if the stream is not
     * readable TrueType data, and that exception reaches the caller.
     */
    public YepicFont(InputStream ttf, int size, boolean normal) throws Exception {
        this(Font.createFont(Font.TRUETYPE_FONT, ttf).deriveFont(normal ? Font.PLAIN : Font.BOLD, (float) size));
    }

    public YepicFont(String awtFontName, int size, boolean normal) {
        this(new Font(awtFontName, normal ? Font.PLAIN : Font.BOLD, size));
    }

    private YepicFont(Font font) {
        // A 1x1 image exists only to get a Graphics object to read font metrics from.
        BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        FontMetrics metrics = probe.createGraphics().getFontMetrics(font);
        this.cell = Math.max(metrics.getMaxAdvance(), metrics.getHeight()) + 2;
        // The atlas is 16 cells wide and 6 cells high. With a cell of 26 that is 416 by 156
        // pixels.
        BufferedImage atlas = new BufferedImage(cell * PER_ROW, cell * ((COUNT + PER_ROW - 1) / PER_ROW), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = atlas.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(font);
        g.setColor(Color.WHITE);
        for (int i = 0; i < COUNT; i++) {
            char c = (char) (FIRST + i);
            widths[i] = metrics.charWidth(c);
            // drawString positions the baseline, so adding the ascent puts the glyph's top 1 px
            // inside its cell. For 'A' (65), i = 33, which is column 1, row 2.
            g.drawString(String.valueOf(c), (i % PER_ROW) * cell + 1, (i / PER_ROW) * cell + 1 + metrics.getAscent());
        }
        g.dispose();
        // Each instance wraps its atlas in its own DynamicTexture, and the value kept here is what
        // drawString passes to its first call.
        this.texture = Minecraft.func_71410_x().func_110434_K().func_110578_a("yepicfont", new DynamicTexture(atlas));
    }

    /**
     * Characters outside 32–126 add nothing, and an empty string gives 0.
     */
    public int getStringWidth(String text) {
        int width = 0;
        for (char c : text.toCharArray()) {
            if (c >= FIRST && c < FIRST + COUNT) {
                width += widths[c - FIRST];
            }
        }
        return width;
    }

    public void drawCenteredString(String text, int x, int y, int color) {
        // Integer division rounds down, so a width of 51 starts the text 25 px left of x.
        drawString(text, x - getStringWidth(text) / 2, y, color);
    }

    public void drawString(String text, int x, int y, int color) {
        Minecraft.func_71410_x().func_110434_K().func_110577_a(texture);
        GlStateManager.func_179098_w();
        GlStateManager.func_179147_l();
        GlStateManager.func_179112_b(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // Reads color as ARGB. For 0xFF20C0FF this gives red 0x20/255 ≈ 0.13, green 0xC0/255 ≈
        // 0.75, blue 1 and alpha 1. A value with no top byte, such as 0xFFFFFF, has alpha 0.
        GlStateManager.func_179131_c((color >> 16 & 0xFF) / 255f, (color >> 8 & 0xFF) / 255f, (color & 0xFF) / 255f, (color >> 24 & 0xFF) / 255f);
        // These are the atlas width and height in pixels, as floats, so that the divisions below
        // give 0–1 fractions. With a cell of 26: u = 1·26/416 = 0.0625 and v = 2·26/156 ≈ 0.333
        // for 'A'.
        float size = cell * PER_ROW;
        float rows = cell * ((COUNT + PER_ROW - 1) / PER_ROW);
        Tessellator tess = Tessellator.func_178181_a();
        WorldRenderer wr = tess.func_178180_c();
        wr.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
        for (char c : text.toCharArray()) {
            if (c < FIRST || c >= FIRST + COUNT) {
                continue;
            }
            int i = c - FIRST;
            float u = (i % PER_ROW) * cell / size, v = (i / PER_ROW) * cell / rows;
            float du = cell / size, dv = cell / rows;
            // Each quad is a full cell at (x, y), corners in the order top-left, bottom-left,
            // bottom-right, top-right. Since x advances only by the glyph width, the cells of
            // neighbours overlap.
            wr.func_181662_b(x, y, 0).func_181673_a(u, v).func_181675_d();
            wr.func_181662_b(x, y + cell, 0).func_181673_a(u, v + dv).func_181675_d();
            wr.func_181662_b(x + cell, y + cell, 0).func_181673_a(u + du, v + dv).func_181675_d();
            wr.func_181662_b(x + cell, y, 0).func_181673_a(u + du, v).func_181675_d();
            x += widths[i];
        }
        // All the character quads go out together, once per string.
        tess.func_78381_a();
        // The same call with 1, 1, 1, 1 sets the colour back to opaque white, so later drawing is
        // not tinted.
        GlStateManager.func_179131_c(1, 1, 1, 1);
    }
}
