/*
 * Base class for modules. The constructor lowercases the aliases and adds the instance to
 * EnumModuleCategory.catMap under its descriptor's string, or "General" when that is null. It also
 * fixes whether the module uses the Forge event bus. setEnabled runs onEnable or onDisable, then
 * stores the flag, then calls update; the default hooks register or unregister with
 * MinecraftForge.EVENT_BUS only for event-bus modules. setAliases and getDescriptor run inside
 * this constructor, before subclass field initializers, so their overrides must not rely on
 * subclass instance fields.
 */
package com.valdelin.valdelin.api.modules;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.managers.ModuleManager;

import java.util.LinkedHashSet;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;

public abstract class OrbitModule {

    protected static final EnumModuleCategory
            FACTIONS = EnumModuleCategory.FACTIONS,
            HYPIXEL = EnumModuleCategory.HYPIXEL,
            SKYBLOCK = EnumModuleCategory.SKYBLOCK,
            SCHEMATICA = EnumModuleCategory.SCHEMATICA,
            FPS = EnumModuleCategory.FPS,
            OTHER = EnumModuleCategory.OTHER,
            HUD = EnumModuleCategory.HUD;

    /**
     * Holds the very array setAliases returned, lowercased in place; may be null.
     */
    private final transient String[] aliases;

    /**
     * True only for AutoEventBus modules that are not also AvoidEventBus.
     */
    final transient boolean eventBusModule;

    protected abstract String[] setAliases();

    public final String[] getAliases() {
        return this.aliases;
    }

    public OrbitModule() {
        this.aliases = setAliases();
        if (this.aliases != null && this.aliases.length != 0) {
            // Starts at -1 and pre-increments, so it visits indexes 0 through length - 1; a null
            // element would throw here.
            for (int i = -1; ++i < this.aliases.length; ) {
                this.aliases[i] = this.aliases[i].toLowerCase();
            }
        }

        final String descriptor = getDescriptor() == null ? "General" : getDescriptor().toString();

        try {
            // The lambda ignores its key argument; the set keeps registration order and adds the
            // same instance only once.
            EnumModuleCategory.catMap.computeIfAbsent(descriptor, set -> new LinkedHashSet<>()).add(this);
        } catch (final NullPointerException e) {
            throw new RuntimeException("NULL OBJECT WHEN ADDING TO THE DESCRIPTOR LIST");
        } catch (final Throwable err) {
            err.printStackTrace();
            throw new RuntimeException("COULD NOT LOAD MODULE " + getClass());
        }

        // AvoidEventBus is tested first, so it wins when a module implements both interfaces.
        if (this instanceof AvoidEventBus) {
            eventBusModule = false;
        } else if (this instanceof AutoEventBus) {
            eventBusModule = true;
        } else {
            eventBusModule = false;
        }
    }

    public abstract HudElement<OrbitModule> getHudElement();

    /**
     * Does nothing unless this is a HudModule; the new element receives that module's HudInfo and
     * this module as parent.
     */
    public final void setHud() {
        if (this instanceof HudModule) {
            final HudModule hudModule = (HudModule) this;
            final HudElement<OrbitModule> hudInstance = hudModule.createHudElement();
            hudInstance.setHudInfo(hudModule.getHudInfo());

            hudInstance.setParent(this);
        }
    }

    protected static Minecraft minecraft = Minecraft.func_71410_x();

    @ConfigProperty(settingName = "Enabled")
    private boolean enabled = false;

        private transient boolean needsToBeSaved = true;
        private ResourceLocation imageLocation = null;

    /**
     * The hooks run before the flag changes, so inside onEnable or onDisable isEnabled() still
     * returns the previous value.
     */
    public void setEnabled(boolean enabled) {
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }

            this.enabled = enabled;

            // Runs after the flag is stored, so update sees the new state.
            update();


    }

    /**
     * @return whether the module is enabled or not
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    public void setNeedsToBeSaved(boolean needsToBeSaved) {
            this.needsToBeSaved = needsToBeSaved;
    }


    public boolean needsToBeSaved() {
        return this.needsToBeSaved;
    }

    /**
     * @return the module's name
     */
    public abstract String getName();

    /**
     * @return the module's description
     */
    public abstract String getDescription();

    /**
     *
     * @return the descriptor this module is grouped under
     */
    public abstract Object getDescriptor();

    /**
     * This will be called after the module is enabled or disabled
     */
    public void update() {

    }

    public void onEnable() {
        if (this.eventBusModule) {
            MinecraftForge.EVENT_BUS.register(this);
        }
    }

    /**
     * This will be called when disabled
     */
    public void onDisable() {
        if (this.eventBusModule) {
            MinecraftForge.EVENT_BUS.unregister(this);
        }
    }

    public void setImageLocation(ResourceLocation imageLocation) {
        this.imageLocation = imageLocation;
    }

    public ResourceLocation getImageLocation() {
        return this.imageLocation;
    }

    public abstract EnumModuleCategory getCategory();

    /**
     * Hands this module to the ModuleManager held by Manager.
     */
    public void save() {
        Manager.getManager(ModuleManager.class).saveModule(this);
    }
}
