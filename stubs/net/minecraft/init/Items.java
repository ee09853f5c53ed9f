// Stand-in for Minecraft's net.minecraft.init.Items: item types with vanilla ids (SRG names for those the mod reads).
package net.minecraft.init;

import net.minecraft.item.Item;
import net.minecraft.item.ItemPotion;

/**
 * Only a few items, built here with fixed ids, while Minecraft fills these fields from its item
 * registry.
 */
public class Items {
    public static final Item diamond_sword = damage(new Item(276, "diamond_sword", "Diamond Sword"), 1561);
    public static final Item diamond_helmet = damage(new Item(310, "diamond_helmet", "Diamond Helmet"), 363);
    public static final Item diamond_chestplate = damage(new Item(311, "diamond_chestplate", "Diamond Chestplate"), 528);
    public static final Item diamond_leggings = damage(new Item(312, "diamond_leggings", "Diamond Leggings"), 495);
    public static final Item diamond_boots = damage(new Item(313, "diamond_boots", "Diamond Boots"), 429);
    public static final Item field_151133_ar = new Item(325, "bucket", "Bucket");
    public static final Item field_151131_as = new Item(326, "water_bucket", "Water Bucket");
    public static final Item field_151129_at = new Item(327, "lava_bucket", "Lava Bucket");
    public static final Item ender_pearl = new Item(368, "ender_pearl", "Ender Pearl");
    public static final Item potionitem = new ItemPotion(373, "potion", "Potion");
    public static final Item field_151166_bC = new Item(388, "emerald", "Emerald");
    public static final Item field_151144_bL = new Item(397, "skull", "Skull");

    private static Item damage(Item item, int max) {
        item.maxDamage = max;
        return item;
    }
}
