/*
 * Draws, measures and wraps text in TTF fonts from the mod's resources, with each constant naming
 * one font file. Every method takes a point size. Methods without the Yepic suffix hand the file
 * and size to the Fonts library and pass the italic flag to its draw calls. The Yepic methods use
 * YepicFont objects built here with the normal flag and cached per file and size.
 */
package gui.fonts;

import dev.boredhuman.fonts.FontTexture;
import dev.boredhuman.fonts.Fonts;
import dev.boredhuman.util.Pair;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public final class GuiFont {

    private final String resource;
    private final boolean italic, normal;

    private GuiFont(String resource, boolean italic, boolean normal) {
        this.resource = resource;
        this.italic = italic;
        this.normal = normal;
    }

    /**
     * Shared by all constants and keyed by resource and size, so each pair builds one YepicFont.
     * Entries are never removed.
     */
    private static final Map<Pair<String, Integer>, YepicFont> yepicCache = new HashMap<>();
    public static final GuiFont MONTSERRAT_REGULAR = new GuiFont("valdelin:gui/fonts/Montserrat-Regular.ttf", false, true);
    public static final GuiFont MONTSERRAT_REGULAR_ITALIC = new GuiFont("valdelin:gui/fonts/Montserrat-Italic.ttf", false, true);
    public static final GuiFont MONTSERRAT_THIN = new GuiFont("valdelin:gui/fonts/Montserrat-Thin.ttf", false, true);
    public static final GuiFont MONTSERRAT_THIN_ITALIC = new GuiFont("valdelin:gui/fonts/Montserrat-ThinItalic.ttf", false, true);
    public static final GuiFont ROBOTO = new GuiFont("valdelin:gui/fonts/Roboto-Bold.ttf", false, true);

    public int getStringWidth(int size, String text) {
        return Fonts.getOrCreateFont(resource, size).getStringWidth(text);
    }

    public void drawCenteredString(int size, String text, int posX, int posY, int color) {
        Fonts.getOrCreateFont(resource, size).drawCenteredString(text, posX, posY, color, italic);
    }

    public void drawString(int size, String text, float posX, float posY, int color) {
        Fonts.getOrCreateFont(resource, size).drawString(text, posX, posY, color, italic);
    }

    public List<String> getLinesWrapped(int size, String text, int maxWidth) {
        return Fonts.getOrCreateFont(resource, size).getLinesWrapped(text, maxWidth);
    }

    public FontTexture getTexture(int size) {
        return Fonts.getOrCreateFont(resource, size).getTexture();
    }

    public String getResourceLocation(int size) {
        return Fonts.getOrCreateFont(resource, size).getResourceLocation();
    }

    public int getStringWidthYepic(int size, String text) {
        return getOrCreateFont(size).getStringWidth(text);
    }

    public void drawCenteredStringYepic(int size, String text, int posX, int posY, int color) {
        getOrCreateFont(size).drawCenteredString(text, posX, posY, color);
    }

    public void drawStringYepic(int size, String text, float posX, float posY, int color) {
        // Positions are truncated toward zero, so 10.7 becomes 10.
        getOrCreateFont(size).drawString(text, (int)posX, (int)posY, color);
    }

    public List<String> getLinesWrappedYepic(int size, String text, int maxWidth) {
        YepicFont font = getOrCreateFont(size);
        // Text made only of spaces splits into no words and yields an empty list. Empty text
        // yields one empty word. A lone word is returned without checking maxWidth.
        String[] words = text.split(" ");
        if (words.length == 0)
            return Collections.emptyList();
        if (words.length == 1)
            return Collections.singletonList(words[0]);
        int width = 0;
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : words) {
            width += font.getStringWidth(word);
            // The word is counted before the check, but a separating space adds size / 4 only once
            // the word fits. Example with size 16, maxWidth 25 and words of width 10: the first
            // gives 10, the second 20 plus the space 24, so a third word reaching 34 starts a new
            // line.
            if (width > maxWidth) {
                // If the first word alone exceeds maxWidth, the flushed line is empty.
                lines.add(line.toString());
                line = new StringBuilder(word);
                // the new line already holds this word
                width = font.getStringWidth(word);
            } else {
                if (line.length() != 0) {
                    line.append(" ");
                    width += (size / 4);
                }
                line.append(word);
            }
        }
        lines.add(line.toString());
        return lines;
    }

    public YepicFont getOrCreateFont(int size) {
        // A fallback font from setupFont is cached like any other, so a failed load is not retried
        // for that size.
        return yepicCache.computeIfAbsent(Pair.of(resource, size), font -> setupFont(resource, size, normal));
    }

    private static YepicFont setupFont(String name, int size, boolean normal) {
        // Any exception while opening or reading the file is printed and replaced by a YepicFont
        // made from the name "Arial" at the same size.
        try (InputStream is = Minecraft.func_71410_x().func_110442_L().func_110536_a(new ResourceLocation(name)).func_110527_b()) {
            return new YepicFont(is, size, normal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new YepicFont("Arial", size, normal);
    }

}
