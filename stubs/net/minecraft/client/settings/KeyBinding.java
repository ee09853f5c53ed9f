// Stand-in for Minecraft's KeyBinding: MC's semantics (a key code -> binding table, pressed flag, press count).
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyBinding {

    public static final List<KeyBinding> keybindArray = new ArrayList<>();
    private static final Map<Integer, KeyBinding> hash = new HashMap<>();
    public final String keyDescription, keyCategory;
    private int keyCode;
    private boolean pressed;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this.keyDescription = description;
        this.keyCode = keyCode;
        this.keyCategory = category;
        keybindArray.add(this);
        hash.put(keyCode, this);
    }

    /** onTick: counts one press of the binding for that key. */
    public static void func_74507_a(int keyCode) {
        KeyBinding binding = keyCode == 0 ? null : hash.get(keyCode);
        if (binding != null) {
            binding.pressTime++;
        }
    }

    /** setKeyBindState */
    public static void func_74510_a(int keyCode, boolean pressed) {
        KeyBinding binding = keyCode == 0 ? null : hash.get(keyCode);
        if (binding != null) {
            binding.pressed = pressed;
        }
    }

    public boolean func_151470_d() {
        return pressed;
    }

    /** isPressed: true once for each counted press. */
    public boolean func_151468_f() {
        if (pressTime == 0) {
            return false;
        }
        pressTime--;
        return true;
    }

    public int func_151463_i() {
        return keyCode;
    }

    /** setKeyCode, as the controls screen does; func_74508_b then rebuilds the table. */
    public void func_151462_b(int keyCode) {
        this.keyCode = keyCode;
    }

    /** resetKeyBindingArrayAndHash */
    public static void func_74508_b() {
        hash.clear();
        for (KeyBinding binding : keybindArray) {
            hash.put(binding.keyCode, binding);
        }
    }
}
