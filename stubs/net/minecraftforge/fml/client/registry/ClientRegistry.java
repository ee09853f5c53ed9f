// Stand-in for Forge's ClientRegistry.
package net.minecraftforge.fml.client.registry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry {

    public static final List<KeyBinding> keyBindings = new CopyOnWriteArrayList<>();

    /**
     * Only collects the binding; Forge also adds it to the game settings.
     */
    public static void registerKeyBinding(KeyBinding key) {
        keyBindings.add(key);
    }
}
