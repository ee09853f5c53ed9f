// Stand-in for Minecraft's GuiInventory: drawing an entity on screen is recorded for the frame.
package net.minecraft.client.gui.inventory;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.EntityLivingBase;

public class GuiInventory {

    /** drawEntityOnScreen */
    public static void func_147046_a(int x, int y, int scale, float mouseX, float mouseY, EntityLivingBase entity) {
        // Mouse arguments are ignored here; Minecraft turns the entity toward them.
        Tessellator.record("entity " + entity.func_70005_c_() + " at " + x + " " + y + " scale " + scale);
    }
}
