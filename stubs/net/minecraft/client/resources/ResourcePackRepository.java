// Stand-in for Minecraft's ResourcePackRepository: the list of selected packs (empty by default).
package net.minecraft.client.resources;

import java.util.ArrayList;
import java.util.List;

public class ResourcePackRepository {

    public final List<Entry> entries = new ArrayList<>();

    public List<Entry> func_110613_c() {
        // Returns the live list; Minecraft returns an immutable copy.
        return entries;
    }

    public static class Entry {

        private final IResourcePack pack;

        public Entry(IResourcePack pack) {
            this.pack = pack;
        }

        public IResourcePack func_110514_c() {
            return pack;
        }
    }
}
