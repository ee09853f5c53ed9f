// Stand-in for the schematic mod's SchematicUtil: reads a .schematic (gzipped NBT: Width, Height, Length, Blocks, Data, Icon).
package com.github.galroren.schematica.world.schematic;

import com.github.galroren.schematica.world.storage.Schematic;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class SchematicUtil {

    /**
     * Read errors throw here; the mod's version logs them and returns the default grass icon
     * instead.
     */
    public static ItemStack getIconFromFile(File file) throws IOException {
        Map<String, Object> icon = (Map<String, Object>) readNBT(file).get("Icon");
        if (icon == null) return new ItemStack(Item.byName("grass"), 1, 0);
        Item item = Item.byName(String.valueOf(icon.get("id")));
        return new ItemStack(item == null ? Item.byName("grass") : item, 1, icon.containsKey("Damage") ? (Short) icon.get("Damage") : 0);
    }

    public static Schematic readSchematicFromFile(File file) throws IOException {
        Map<String, Object> nbt = readNBT(file);
        // Only the one-byte Blocks ids are read; the format's AddBlocks high bits, tile entities
        // and entities are dropped.
        byte[] ids = (byte[]) nbt.get("Blocks");
        short[] blocks = new short[ids.length];
        for (int i = 0; i < ids.length; i++) blocks[i] = (short) (ids[i] & 0xFF);
        return new Schematic((Short) nbt.get("Width"), (Short) nbt.get("Height"), (Short) nbt.get("Length"), blocks, (byte[]) nbt.get("Data"));
    }

    /** The root compound of a gzipped NBT file, as maps, lists, arrays and boxed numbers. */
    public static Map<String, Object> readNBT(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(new FileInputStream(file)))) {
            if (in.readByte() != 10) throw new IOException("Not an NBT compound: " + file);
            in.readUTF();
            return (Map<String, Object>) tag(in, 10);
        }
    }

    private static Object tag(DataInputStream in, int type) throws IOException {
        switch (type) {
            case 1: return in.readByte();
            case 2: return in.readShort();
            case 3: return in.readInt();
            case 4: return in.readLong();
            case 5: return in.readFloat();
            case 6: return in.readDouble();
            case 7: {
                byte[] b = new byte[in.readInt()];
                in.readFully(b);
                return b;
            }
            case 8: return in.readUTF();
            case 9: {
                int t = in.readByte(), n = in.readInt();
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < n; i++) list.add(tag(in, t));
                return list;
            }
            case 10: {
                Map<String, Object> map = new HashMap<>();
                for (int t; (t = in.readByte()) != 0; ) map.put(in.readUTF(), tag(in, t));
                return map;
            }
            case 11: {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return a;
            }
            default: throw new IOException("Unknown NBT tag " + type);
        }
    }
}
