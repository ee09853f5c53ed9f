// Stand-in for the schematic mod's SchematicWorld: a schematic placed at a position, answering block states in local coordinates.
package com.github.galroren.schematica.client.world;

import com.github.galroren.core.util.MBlockPos;
import com.github.galroren.schematica.api.ISchematic;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.BlockPos;
import net.minecraft.world.World;

public class SchematicWorld extends World {
    private final ISchematic schematic;
    public final MBlockPos position = new MBlockPos();
    public boolean isRendering, isRenderingLayer;
    public int renderingLayer;

    public SchematicWorld(ISchematic schematic) {
        this.schematic = schematic;
    }

    public ISchematic getSchematic() {
        return schematic;
    }

    public int getWidth() {
        return schematic.getWidth();
    }

    public int getLength() {
        return schematic.getLength();
    }

    @Override
    public int func_72800_K() {
        return schematic.getHeight();
    }

    @Override
    public IBlockState func_180495_p(BlockPos pos) {
        return schematic.getBlockState(pos);
    }
}
