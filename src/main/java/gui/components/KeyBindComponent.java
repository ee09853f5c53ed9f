package gui.components;

import com.valdelin.valdelin.api.modules.config.KeyBindSave;

import gui.fonts.GuiFont;
import gui.listener.ClickEventListener;
import gui.listener.KeyEventListener;
import gui.regions.GuiRegion;
import gui.resources.EnumResource;
import gui.util.MouseWrapper;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * A key setting: the key's name on its background. A left click waits for the next key or mouse
 * button and stores it in the code KeyBindManager posts (key code, character + 256, button - 100);
 * Esc while waiting sets it to none, as Minecraft's controls screen does.
 */
public class KeyBindComponent extends Texture {

    private final KeyBindSave save;
    private final LabelComponent label;
    private boolean waiting = false;

    public KeyBindComponent(GuiRegion region, KeyBindSave save) {
        super(region, EnumResource.KEYBIND_BACKGROUND);
        this.save = save;
        // The label shares the region, so it moves with it when the list scrolls.
        label = new LabelComponent(region, "").setFontAndSize(GuiFont.ROBOTO, 16);
        addChildren(label);
        addListener(new ClickEventListener(component -> {
            // While waiting, any mouse press is taken: left button 0 is stored as -100, right
            // button 1 as -99.
            if (waiting && Mouse.getEventButtonState()) {
                save.keyBind = Mouse.getEventButton() - 100;
                waiting = false;
                return true;
            }
            if (MouseWrapper.validClick(component)) {
                // Any other button on a valid click ends waiting, but the click is still consumed.
                waiting = Mouse.getEventButton() == 0;
                return true;
            }
            return false;
        }));
        // Consumed, so the Esc that clears the key does not close the menu.
        addListener(new KeyEventListener(component -> {
            // Releases are ignored, so the key is taken on press only.
            if (!waiting || !Keyboard.getEventKeyState()) {
                return false;
            }
            int key = Keyboard.getEventKey();
            // A key without its own code is stored by character, e.g. 'a' (97) becomes 353.
            save.keyBind = key == Keyboard.KEY_ESCAPE ? Keyboard.KEY_NONE : key == Keyboard.KEY_NONE ? Keyboard.getEventCharacter() + 256 : key;
            waiting = false;
            return true;
        }));
    }

    @Override
    protected void render(int mouseX, int mouseY, float partialTicks) {
        super.render(mouseX, mouseY, partialTicks);
        // The arrows around the name show the component is waiting for a key.
        label.setText(waiting ? "> " + save.getString() + " <" : save.getString());
    }
}
