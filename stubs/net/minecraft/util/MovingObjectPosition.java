// Stand-in for Minecraft's net.minecraft.util.MovingObjectPosition: what a ray hit (block, entity or nothing).
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class MovingObjectPosition {
    public MovingObjectType field_72313_a;
    public Entity field_72308_g;
    public Vec3 field_72307_f;
    public EnumFacing field_178784_b;
    private final BlockPos blockPos;

    public MovingObjectPosition(MovingObjectType type, Vec3 hit, EnumFacing side, BlockPos pos) {
        field_72313_a = type;
        field_72307_f = hit;
        field_178784_b = side;
        blockPos = pos;
    }

    public MovingObjectPosition(Vec3 hit, EnumFacing side, BlockPos pos) {
        this(MovingObjectType.BLOCK, hit, side, pos);
    }

    public MovingObjectPosition(Entity entity) {
        this(MovingObjectType.ENTITY, new Vec3(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v), null, null);
        field_72308_g = entity;
    }

    public BlockPos func_178782_a() {
        return blockPos;
    }

    public enum MovingObjectType {
        MISS, BLOCK, ENTITY
    }
}
