// Stand-in for the schematic mod's GuiSchematicEntry: one row of the schematic browser.
package com.github.galroren.schematica.client.gui.load;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class GuiSchematicEntry {
    private final String name;
    /**
     * No getter exposes this stack here; the mod's entry returns it to draw the row icon.
     */
    private final ItemStack itemStack;
    private final boolean isDirectory;

    public GuiSchematicEntry(String name, Item item, int itemDamage, boolean isDirectory) {
        this(name, new ItemStack(item, 1, itemDamage), isDirectory);
    }

    public GuiSchematicEntry(String name, Block block, int itemDamage, boolean isDirectory) {
        this(name, Item.func_150898_a(block), itemDamage, isDirectory);
    }

    public GuiSchematicEntry(String name, ItemStack itemStack, boolean isDirectory) {
        this.name = name;
        this.itemStack = itemStack;
        this.isDirectory = isDirectory;
    }

    public String getName() {
        return name;
    }

    public boolean isDirectory() {
        return isDirectory;
    }
}
