// Stand-in for dev.boredhuman.api.textures.TextureManager (outside GUI library): only constructed and registered on the bus.
package dev.boredhuman.api.textures;

public class TextureManager {
}
