// Stand-in for Minecraft's PlayerControllerMP: a creative slot packet is printed as [SLOT].
package net.minecraft.client.multiplayer;

import net.minecraft.item.ItemStack;

public class PlayerControllerMP {

    public void func_78761_a(ItemStack stack, int slot) {
        // Prints in any game mode; Minecraft sends the packet only in creative.
        System.out.println("[SLOT] " + slot + " " + (stack == null ? "empty" : stack.func_82833_r() + " x" + stack.field_77994_a));
    }
}
