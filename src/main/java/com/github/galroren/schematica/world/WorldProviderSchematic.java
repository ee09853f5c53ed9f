/*
 * World provider subclass whose two overrides return the fixed strings "Schematic" and
 * "_schematic".
 */
package com.github.galroren.schematica.world;

import net.minecraft.world.WorldProvider;

public class WorldProviderSchematic extends WorldProvider {
    @Override
    public String func_80007_l() {
        return "Schematic";
    }

    @Override
    public String func_177498_l() {
        return "_schematic";
    }
}
