// Stand-in for dev.boredhuman.fonts.FontTexture (outside GUI library): the texture id of one font.
package dev.boredhuman.fonts;

public class FontTexture {

    public final int textureId;

    public FontTexture(int textureId) {
        this.textureId = textureId;
    }
}
