package teltevex.fonts;

import dev.boredhuman.fonts.Fonts;

/**
 * Font files of the menu and the sizes it uses them at.
 */
public final class OrbitFonts {

    /**
     * A resource location, domain before the colon and path after.
     */
    public static final String MONTSERRAT = "valdelin:gui/fonts/Montserrat-Regular.ttf";

    /**
     * Only 24 exists; the underscore is there because a constant name cannot start with a digit.
     */
    public enum FontSize {
        _24(24);

        public final int size;

        FontSize(int size) {
            this.size = size;
        }
    }

    public static Fonts.FontObject getFont(String font, FontSize size) {
        return Fonts.getOrCreateFont(font, size.size);
    }
}
