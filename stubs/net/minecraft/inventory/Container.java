// Stand-in for Minecraft's net.minecraft.inventory.Container: a container's slots and the stacks in them.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

import java.util.ArrayList;
import java.util.List;

public class Container {
    public final List<ItemStack> stacks = new ArrayList<>();
    public final List<Slot> field_75151_b = new ArrayList<>();

    public Container(int slots) {
        for (int i = 0; i < slots; i++) {
            stacks.add(null);
            field_75151_b.add(new Slot());
        }
    }

    public List<ItemStack> func_75138_a() {
        return stacks;
    }
}
