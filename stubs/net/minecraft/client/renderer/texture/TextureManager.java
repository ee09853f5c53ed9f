// Stand-in for Minecraft's TextureManager: binding does nothing; dynamic textures get MC's dynamic/<name>_<n> locations.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class TextureManager {

    public final Map<String, DynamicTexture> textures = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();

    /**
     * Binding is empty here; Minecraft loads the texture if needed and binds its GL id.
     */
    public void func_110577_a(ResourceLocation location) {
    }

    public synchronized ResourceLocation func_110578_a(String name, DynamicTexture texture) {
        Integer n = counters.get(name);
        n = n == null ? 1 : n + 1;
        counters.put(name, n);
        ResourceLocation location = new ResourceLocation(String.format("dynamic/%s_%d", name, n));
        textures.put(location.toString(), texture);
        return location;
    }
}
