// Stand-in for Minecraft's net.minecraft.entity.projectile.EntityThrowable: a thrown entity.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityThrowable extends Entity {
    public EntityThrowable(World world) {
        super(world);
        height = 0.25F;
    }
}
