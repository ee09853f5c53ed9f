// Stand-in for Minecraft's net.minecraft.entity.item.EntityEnderPearl: a thrown ender pearl.
package net.minecraft.entity.item;

import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.world.World;

public class EntityEnderPearl extends EntityThrowable {
    public EntityEnderPearl(World world) {
        super(world);
    }
}
