// Stand-in for Minecraft's net.minecraft.nbt.NBTTagCompound: named tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    /**
     * Keeps insertion order; Minecraft's hash map gives no fixed key order.
     */
    private final Map<String, NBTBase> tags = new LinkedHashMap<>();

    public void func_74782_a(String key, NBTBase tag) {
        tags.put(key, tag);
    }

    public NBTBase func_74781_a(String key) {
        return tags.get(key);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, NBTBase> e : tags.entrySet()) sb.append(e.getKey()).append(':').append(e.getValue()).append(',');
        return sb.append('}').toString();
    }
}
