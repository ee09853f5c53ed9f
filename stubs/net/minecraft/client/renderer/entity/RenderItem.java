// Stand-in for Minecraft's RenderItem: each item drawn in a GUI is recorded for the frame.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.item.ItemStack;

public class RenderItem {

    public void func_180450_b(ItemStack stack, int x, int y) {
        Tessellator.record("item " + x + " " + y + " " + stack);
    }
}
