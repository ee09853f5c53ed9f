/*
 * Switches LWJGL's Display between a desktop-sized undecorated window and a resizable window,
 * checked once per client tick. When func_71372_G() becomes true, the display takes the desktop
 * mode, moves to the origin, leaves fullscreen and stops resizing. When it becomes false, the
 * display returns to field_71443_c by field_71440_d and can resize again. hasFixed records which
 * layout was last applied, so each switch runs once per change.
 */
package com.valdelin.valdelin.module.other.visual;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.AutoEventBus;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

@ModInfo(fileName = "fullScreen")
public class FullScreen extends OrbitModule implements AutoEventBus {
    public FullScreen() {
        super.setImageLocation(new ResourceLocation("valdelin:gui/modules/icons/fullscreen.png"));
    }

    /**
     * Set only after a switch completes without exception, so a failed switch is tried again on
     * the next tick.
     */
    private transient boolean hasFixed = false;

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase runs, so the check happens once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;

        try {
            if (minecraft.func_71372_G() && !hasFixed) {
                // The undecorated property is set before the Display calls that follow it.
                System.setProperty("org.lwjgl.opengl.Window.undecorated", "true");
                Display.setDisplayMode(Display.getDesktopDisplayMode());
                Display.setLocation(0, 0);
                Display.setFullscreen(false);
                Display.setResizable(false);

                hasFixed = true;
            } else if (!minecraft.func_71372_G() && hasFixed) {
                System.setProperty("org.lwjgl.opengl.Window.undecorated", "false");
                Display.setDisplayMode(new DisplayMode(minecraft.field_71443_c, minecraft.field_71440_d));
                Display.setResizable(true);

                hasFixed = false;
            }

        } catch (Exception ex) {
            // Any failure is printed and the tick ends; hasFixed keeps its value.
            ex.printStackTrace();
        }
    }

    @Override
    public HudElement<OrbitModule> getHudElement() {
        return null;
    }

    @Override
    protected String[] setAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "Full Screen";
    }

    @Override
    public String getDescription() {
        return "Allows you to make your Minecraft fullscreen and still be able to use other windows without the game disappearing";
    }

    @Override
    public Object getDescriptor() {
        return "VISUAL";
    }

    @Override
    public EnumModuleCategory getCategory() {
        return EnumModuleCategory.OTHER;
    }
}
