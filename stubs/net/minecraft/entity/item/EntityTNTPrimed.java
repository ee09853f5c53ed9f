// Stand-in for Minecraft's net.minecraft.entity.item.EntityTNTPrimed: lit TNT whose fuse counts down each tick; it dies at 0.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityTNTPrimed extends Entity {
    public int field_70516_a = 80;

    public EntityTNTPrimed(World world) {
        super(world);
        height = 0.98F;
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        if (field_70516_a-- <= 0) func_70106_y();
    }
}
