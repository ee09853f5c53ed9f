// Stand-in for Minecraft's net.minecraft.entity.item.EntityFallingBlock: a falling block (sand) entity.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityFallingBlock extends Entity {
    public EntityFallingBlock(World world) {
        super(world);
        height = 0.98F;
    }
}
