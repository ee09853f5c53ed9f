// Stand-in for Forge's ForgeHooks (pick block).
package net.minecraftforge.common;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

public class ForgeHooks {

    /** Selects the hotbar slot holding the targeted block's item; in creative puts it in the held slot. False when nothing is picked. */
    public static boolean onPickBlock(MovingObjectPosition target, EntityPlayer player, World world) {
        if (target.field_72313_a != MovingObjectPosition.MovingObjectType.BLOCK)
            return false;
        Block block = world.func_180495_p(target.func_178782_a()).func_177230_c();
        Item item = Item.func_150898_a(block);
        if (item == null || Block.func_149682_b(block) == 0)
            return false;
        InventoryPlayer inv = player.field_71071_by;
        for (int i = 0; i < 9; i++) {
            ItemStack stack = inv.func_70301_a(i);
            if (stack != null && stack.func_77973_b() == item) {
                inv.field_70461_c = i;
                return true;
            }
        }
        if (!player.field_71075_bZ.field_75098_d)
            return false;
        // Forge fills the first empty hotbar slot before the held one.
        inv.field_70462_a[inv.field_70461_c] = new ItemStack(item);
        return true;
    }
}
