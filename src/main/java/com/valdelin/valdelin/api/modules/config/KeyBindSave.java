/*
 * Serializable holder for one key code, which getString turns into a display label.
 */
package com.valdelin.valdelin.api.modules.config;

import java.io.Serializable;

import net.minecraft.client.resources.I18n;

import org.lwjgl.input.Keyboard;

/**
 * Only for saving the keybinds directly
 */
public class KeyBindSave implements Serializable {
    private static final long serialVersionUID = 1L;
    public int keyBind;

    public KeyBindSave(int defaultKeybind) {
        this.keyBind = defaultKeybind;
    }

    public KeyBindSave() {
        this.keyBind = 0;
    }

    public String getString() {
        // Negative codes go through key.mouseButton with code + 101 (-100 gives 1); 0 to 255 use
        // Keyboard names; higher codes are a character offset by 256, so 321 gives A.
        return this.keyBind < 0 ? I18n.func_135052_a("key.mouseButton", new Object[]{this.keyBind + 101}) : (this.keyBind < 256 ? Keyboard.getKeyName(this.keyBind) : String.format("%c", (char) (this.keyBind - 256)).toUpperCase());
    }
}
