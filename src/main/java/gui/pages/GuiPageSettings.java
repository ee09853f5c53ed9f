package gui.pages;

import gui.GuiHudEditor;
import gui.components.LabelComponent;
import gui.fonts.GuiFont;
import gui.listener.ClickEventListener;
import gui.regions.GuiRegion;
import gui.util.MouseWrapper;
import gui.util.TextAlignment;

import net.minecraft.client.Minecraft;

/**
 * No client-wide settings exist, so the page only opens the HUD editor.
 */
public class GuiPageSettings extends GuiPage {

    @Override
    public void init() {
        components.clear();
        LabelComponent hudEditor = new LabelComponent(new GuiRegion(left, top, 200, 30), "Edit HUD")
            .setFontAndSize(GuiFont.ROBOTO, 20)
            .setAlignment(TextAlignment.Horizontal.LEFT, TextAlignment.Vertical.CENTER);
        hudEditor.addListener(new ClickEventListener(component -> {
            if (MouseWrapper.validClick(component)) {
                Minecraft.func_71410_x().func_147108_a(new GuiHudEditor());
                return true;
            }
            return false;
        }));
        components.add(hudEditor);
    }
}
