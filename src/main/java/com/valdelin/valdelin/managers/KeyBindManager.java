package com.valdelin.valdelin.managers;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.Event;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

/**
 * Posts a KeyBindEvent for each key or mouse button press, with the code KeyBindSave stores: the
 * key code, a typed character + 256 when the key has no code, or the mouse button - 100.
 */
public class KeyBindManager extends Manager {

    public KeyBindManager() {
        this.register();
    }

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        // Only presses post; releases post nothing.
        if (Keyboard.getEventKeyState()) {
            // Adding 256 keeps typed characters apart from key codes, e.g. a key with no code that
            // types 'a' (97) posts 353.
            MinecraftForge.EVENT_BUS.post(new KeyBindEvent(Keyboard.getEventKey() == Keyboard.KEY_NONE ? Keyboard.getEventCharacter() + 256 : Keyboard.getEventKey()));
        }
    }

    @SubscribeEvent
    public void onMouseInput(InputEvent.MouseInputEvent event) {
        if (Mouse.getEventButtonState()) {
            // Mouse buttons become negative: button 0 posts -100, button 1 posts -99.
            MinecraftForge.EVENT_BUS.post(new KeyBindEvent(Mouse.getEventButton() - 100));
        }
    }

    public static class KeyBindEvent extends Event {
        public final int keyCode;

        public KeyBindEvent(int keyCode) {
            this.keyCode = keyCode;
        }
    }
}
