// Stand-in for Minecraft's net.minecraft.item.ItemPotion: a potion whose damage value gives its effect and splash flag.
package net.minecraft.item;

import net.minecraft.potion.PotionEffect;

import java.util.ArrayList;
import java.util.List;

public class ItemPotion extends Item {
    /** Effect id for the low four bits of the damage value. */
    private static final int[] EFFECTS = {0, 10, 1, 12, 19, 6, 16, 0, 18, 5, 2, 8, 7, 13, 14, 0};

    public ItemPotion(int id, String name, String displayName) {
        super(id, name, displayName);
    }

    public static boolean func_77831_g(int meta) {
        return (meta & 16384) != 0;
    }

    /**
     * Ignores any custom effects in the stack's tag, unlike Minecraft.
     */
    public List<PotionEffect> func_77832_l(ItemStack stack) {
        List<PotionEffect> list = new ArrayList<>();
        int id = EFFECTS[stack.damage & 15];
        if (id != 0) list.add(new PotionEffect(id, id == 6 || id == 7 ? 1 : 3600, (stack.damage >> 5) & 1));
        return list;
    }
}
