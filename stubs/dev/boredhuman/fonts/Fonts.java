// Stand-in for dev.boredhuman.fonts.Fonts (outside GUI library): java.awt fonts measured with AWT metrics, drawn through the game's font renderer.
package dev.boredhuman.fonts;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

public class Fonts {

    private static final Map<String, FontObject> fonts = new HashMap<>();

    /**
     * Cached per resource and size. A font file that can't be read falls back to the JVM's sans
     * serif font.
     */
    public static synchronized FontObject getOrCreateFont(String resource, int size) {
        return fonts.computeIfAbsent(resource + "@" + size, key -> new FontObject(resource, load(resource, size)));
    }

    private static Font load(String resource, int size) {
        try (InputStream in = Minecraft.func_71410_x().func_110442_L().func_110536_a(new ResourceLocation(resource)).func_110527_b()) {
            return Font.createFont(Font.TRUETYPE_FONT, in).deriveFont((float) size);
        } catch (Exception e) {
            return new Font(Font.SANS_SERIF, Font.PLAIN, size);
        }
    }

    public static class FontObject {

        private final String resource;
        private final FontMetrics metrics;
        private final FontTexture texture = new FontTexture();

        FontObject(String resource, Font font) {
            this.resource = resource;
            this.metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(font);
        }

        public int getStringWidth(String text) {
            return metrics.stringWidth(text);
        }

        public void drawCenteredString(String text, int x, int y, int color, boolean italic) {
            drawString(text, x - getStringWidth(text) / 2f, y, color, italic);
        }

        public void drawString(String text, float x, float y, int color, boolean italic) {
            // The italic flag and the loaded font are ignored: text is drawn by the game's own
            // renderer without shadow, so its width can differ from getStringWidth's AWT measure.
            Minecraft.func_71410_x().field_71466_p.func_175065_a(text, x, y, color, false);
        }

        /**
         * Whole words per line, each line no wider than maxWidth unless one word is.
         */
        public List<String> getLinesWrapped(String text, int maxWidth) {
            List<String> lines = new ArrayList<>();
            String line = "";
            for (String word : text.split(" ")) {
                String next = line.isEmpty() ? word : line + " " + word;
                if (!line.isEmpty() && getStringWidth(next) > maxWidth) {
                    lines.add(line);
                    next = word;
                }
                line = next;
            }
            lines.add(line);
            return lines;
        }

        public FontTexture getTexture() {
            return texture;
        }

        public String getResourceLocation() {
            return resource;
        }
    }
}
