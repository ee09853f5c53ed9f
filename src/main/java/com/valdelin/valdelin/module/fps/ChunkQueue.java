/*
 * A module that holds the two settings and the name, description, descriptor and category strings.
 */
package com.valdelin.valdelin.module.fps;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;

/**
 * Settings read by ChunkRenderDispatcherHook, which holds chunk builds while more than
 * updateLimit were done this second, sleeping waitTime ms at a time.
 */
@ModInfo(fileName = "chunkqueue")
public class ChunkQueue extends OrbitModule
{
    /**
     * Ranges from 1 to 500 builds per second, with a default of 30.
     */
    @ConfigProperty(settingName = "Update Limit")
    public IntSave updateLimit = new IntSave(1, 30, 500);

    /**
     * Ranges from 1 to 100 ms, with a default of 10.
     */
    @ConfigProperty(settingName = "Wait Time")
    public IntSave waitTime = new IntSave(1, 10, 100);

    @Override
    public HudElement<OrbitModule> getHudElement()
    {
        // Returns null, so this module has no HUD element.
        return null;
    }

    @Override
    protected String[] setAliases()
    {
        // An empty array: the module has no aliases.
        return new String[0];
    }

    @Override
    public String getName()
    {
        return "Chunk Queue";
    }

    @Override
    public String getDescription()
    {
        return "Limits chunk updates a second to raise your fps";
    }

    @Override
    public Object getDescriptor()
    {
        return "FPS";
    }

    @Override
    public EnumModuleCategory getCategory()
    {
        return EnumModuleCategory.FPS;
    }
}
