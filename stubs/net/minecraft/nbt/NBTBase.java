// Stand-in for Minecraft's net.minecraft.nbt.NBTBase: a tag whose toString follows MC's text form.
package net.minecraft.nbt;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Map;

public abstract class NBTBase {
    /** Stand-in helper: JSON objects become compounds, arrays lists, everything else string tags. */
    public static NBTBase fromJson(String json) {
        return fromJson(new JsonParser().parse(json));
    }

    public static NBTBase fromJson(JsonElement e) {
        if (e.isJsonObject()) {
            NBTTagCompound c = new NBTTagCompound();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) c.func_74782_a(en.getKey(), fromJson(en.getValue()));
            return c;
        }
        if (e.isJsonArray()) {
            NBTTagList l = new NBTTagList();
            for (JsonElement x : e.getAsJsonArray()) l.func_74742_a(fromJson(x));
            return l;
        }
        return new NBTTagString(e.getAsString());
    }
}
