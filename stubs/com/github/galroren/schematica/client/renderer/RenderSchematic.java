// Stand-in for the schematic mod's RenderSchematic: refresh() rebuilds the world positions of the blocks to draw.
package com.github.galroren.schematica.client.renderer;

import com.github.galroren.core.util.BlockPosHelper;
import com.github.galroren.core.util.MBlockPos;
import com.github.galroren.schematica.client.world.SchematicWorld;
import com.github.galroren.schematica.proxy.ClientProxy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.BlockPos;

public class RenderSchematic {
    public static final RenderSchematic INSTANCE = new RenderSchematic();
    public SchematicWorld world;
    public volatile List<BlockPos> blocks = new ArrayList<>();

    /** Takes ClientProxy.schematic as it is now: nothing while it is hidden, one layer while layer mode is on. */
    public void refresh() {
        world = ClientProxy.schematic;
        List<BlockPos> list = new ArrayList<>();
        if (world != null && world.isRendering) {
            for (MBlockPos p : BlockPosHelper.getAllInBox(0, 0, 0, world.getWidth() - 1, world.func_72800_K() - 1, world.getLength() - 1))
                if ((!world.isRenderingLayer || p.blockY == world.renderingLayer) && world.func_180495_p(p).func_177230_c().id != 0)
                    list.add(new BlockPos(p.blockX + world.position.blockX, p.blockY + world.position.blockY, p.blockZ + world.position.blockZ));
        }
        if (world != null)
            System.out.println("[SCHEMATIC] " + list.size() + " blocks at " + world.position.blockX + " " + world.position.blockY + " " + world.position.blockZ);
        blocks = list;
    }
}
