// Stand-in for the schematic mod's GuiSchematicControl: the control screen, showing the loaded schematic's name and position.
package com.github.galroren.schematica.client.gui.control;

import com.github.galroren.schematica.proxy.ClientProxy;

import net.minecraft.client.gui.GuiScreen;

public class GuiSchematicControl extends GuiScreen {
    public final GuiScreen parentScreen;

    public GuiSchematicControl(GuiScreen parentScreen) {
        this.parentScreen = parentScreen;
    }

    /**
     * Only this status line is drawn; the mod's control screen also has buttons.
     */
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        String text = ClientProxy.schematic == null ? "No schematic loaded" : ClientProxy.loadedFilename + " at " + ClientProxy.schematic.position.blockX
                + " " + ClientProxy.schematic.position.blockY + " " + ClientProxy.schematic.position.blockZ;
        field_146289_q.func_175063_a(text, 10, 10, 0xFFFFFF);
    }
}
