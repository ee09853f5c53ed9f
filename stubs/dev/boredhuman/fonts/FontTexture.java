// Stand-in for dev.boredhuman.fonts.FontTexture (outside GUI library): the texture of one font; only the type is used.
package dev.boredhuman.fonts;

public class FontTexture {
}
