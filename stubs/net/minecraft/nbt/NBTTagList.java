// Stand-in for Minecraft's net.minecraft.nbt.NBTTagList: an indexed list; an index out of range gives an END tag.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> tags = new ArrayList<>();

    public void func_74742_a(NBTBase tag) {
        tags.add(tag);
    }

    public NBTBase func_179238_g(int i) {
        return i >= 0 && i < tags.size() ? tags.get(i) : new NBTBase() {
            @Override
            public String toString() {
                return "END";
            }
        };
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < tags.size(); i++) sb.append(i).append(':').append(tags.get(i)).append(',');
        return sb.append(']').toString();
    }
}
