// Stand-in for Minecraft's net.minecraft.item.Item: an item type with its vanilla id, display name and max damage.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.init.Items;

import java.util.HashMap;
import java.util.Map;

public class Item {
    private static final Map<String, Item> REGISTRY = new HashMap<>();
    private static final Map<Block, Item> BLOCK_ITEMS = new HashMap<>();
    public final int id;
    public final String name, displayName;
    public int maxDamage;

    public Item(int id, String name, String displayName) {
        this.id = id;
        this.name = name;
        this.displayName = displayName;
        REGISTRY.put(name, this);
        REGISTRY.put(String.valueOf(id), this);
    }

    /** Stand-in lookup by registry name or id; a block name gives that block's item. */
    public static Item byName(String name) {
        Object init = Items.field_151133_ar;
        Item item = REGISTRY.get(name.replace("minecraft:", ""));
        Block block = Block.byName(name);
        return item != null ? item : block == null ? null : func_150898_a(block);
    }

    /**
     * Any block gets an item here, made on first request; Minecraft gives null for a block that
     * has no item.
     */
    public static Item func_150898_a(Block block) {
        return BLOCK_ITEMS.computeIfAbsent(block, b -> new Item(b.id, b.name, b.localizedName));
    }

    public static int func_150891_b(Item item) {
        return item == null ? 0 : item.id;
    }

    public int getMetadata(ItemStack stack) {
        return stack.damage;
    }

    @Override
    public String toString() {
        return "Item{minecraft:" + name + "}";
    }
}
