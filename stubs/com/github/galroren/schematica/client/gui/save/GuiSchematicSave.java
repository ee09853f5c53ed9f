// Stand-in for the schematic mod's GuiSchematicSave: the save screen.
package com.github.galroren.schematica.client.gui.save;

import net.minecraft.client.gui.GuiScreen;

public class GuiSchematicSave extends GuiScreen {
    public final GuiScreen parentScreen;

    public GuiSchematicSave(GuiScreen parentScreen) {
        this.parentScreen = parentScreen;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Only a title; the mod's save screen has controls.
        field_146289_q.func_175063_a("Save Schematic", 10, 10, 0xFFFFFF);
    }
}
