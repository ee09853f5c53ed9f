// Stand-in for Minecraft's net.minecraft.entity.Entity: position, motion and rotation as plain fields, a unique id, simple movement.
package net.minecraft.entity;

import net.minecraft.command.ICommandSender;
import net.minecraft.util.BlockPos;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

import java.util.UUID;

public class Entity implements ICommandSender {
    private static int nextId = 1;
    private int id = nextId++;
    /**
     * The UUID is built from the numeric id, whereas Minecraft gives each entity a random one.
     */
    protected UUID uuid = new UUID(0L, id);
    public World field_70170_p;
    public double field_70165_t, field_70163_u, field_70161_v;
    public double field_70169_q, field_70167_r, field_70166_s;
    public double field_70142_S, field_70137_T, field_70136_U;
    public double field_70159_w, field_70181_x, field_70179_y;
    public float field_70177_z, field_70125_A;
    public boolean field_70128_L;
    public int field_70173_aa;
    public int field_70176_ah, field_70162_ai, field_70164_aj;
    public float height = 1.8F;
    public boolean sprinting, sneaking, invisible;

    public Entity(World world) {
        field_70170_p = world;
    }

    /** Sets the position, the previous and last-tick positions and the chunk coordinates. */
    public void setPosition(double x, double y, double z) {
        // Minecraft's setPosition leaves previous and last-tick positions alone and rebuilds the
        // bounding box instead.
        field_70165_t = field_70169_q = field_70142_S = x;
        field_70163_u = field_70167_r = field_70137_T = y;
        field_70161_v = field_70166_s = field_70136_U = z;
        updateChunkCoords();
    }

    public void updateChunkCoords() {
        // Minecraft sets chunk coordinates when a chunk takes in the entity; here they follow the
        // position directly.
        field_70176_ah = MathHelper.func_76128_c(field_70165_t) >> 4;
        field_70162_ai = MathHelper.func_76125_a(MathHelper.func_76128_c(field_70163_u) >> 4, 0, 15);
        field_70164_aj = MathHelper.func_76128_c(field_70161_v) >> 4;
    }

    /** One tick: remembers the old position, moves by the motion (slowed by 2%), counts the tick. */
    public void onUpdate() {
        field_70169_q = field_70142_S = field_70165_t;
        field_70167_r = field_70137_T = field_70163_u;
        field_70166_s = field_70136_U = field_70161_v;
        // Minecraft's base entity tick applies no motion; moving is left to subclasses.
        field_70165_t += field_70159_w;
        field_70163_u += field_70181_x;
        field_70161_v += field_70179_y;
        field_70159_w *= 0.98;
        field_70181_x *= 0.98;
        field_70179_y *= 0.98;
        field_70173_aa++;
    }

    public int func_145782_y() {
        return id;
    }

    public void func_145769_d(int id) {
        this.id = id;
    }

    public UUID func_110124_au() {
        return uuid;
    }

    /**
     * Gives the class name, unlike Minecraft, which gives a custom or translated entity name.
     */
    public String func_70005_c_() {
        return getClass().getSimpleName();
    }

    public boolean func_70051_ag() {
        return sprinting;
    }

    public boolean func_70093_af() {
        return sneaking;
    }

    public boolean func_82150_aj() {
        return invisible;
    }

    public void func_85030_a(String sound, float volume, float pitch) {
        System.out.println("[SOUND] " + sound + " " + volume + " " + pitch);
    }

    public void func_70060_a(float strafe, float forward, float friction) {
        float f = strafe * strafe + forward * forward;
        if (f >= 1.0E-4F) {
            f = Math.max(1.0F, (float) Math.sqrt(f));
            f = friction / f;
            strafe *= f;
            forward *= f;
            double sin = Math.sin(field_70177_z * Math.PI / 180.0), cos = Math.cos(field_70177_z * Math.PI / 180.0);
            field_70159_w += strafe * cos - forward * sin;
            field_70179_y += forward * cos + strafe * sin;
        }
    }

    public void func_70106_y() {
        field_70128_L = true;
    }

    public void func_82149_j(Entity e) {
        field_70165_t = e.field_70165_t;
        field_70163_u = e.field_70163_u;
        field_70161_v = e.field_70161_v;
        // Previous positions come from e's previous ones; Minecraft sets them to e's current
        // position.
        field_70169_q = e.field_70169_q;
        field_70167_r = e.field_70167_r;
        field_70166_s = e.field_70166_s;
        field_70142_S = e.field_70142_S;
        field_70137_T = e.field_70137_T;
        field_70136_U = e.field_70136_U;
        field_70177_z = e.field_70177_z;
        field_70125_A = e.field_70125_A;
        updateChunkCoords();
    }

    public float func_70047_e() {
        return height * 0.85F;
    }

    public Vec3 func_174824_e(float pt) {
        return new Vec3(field_70169_q + (field_70165_t - field_70169_q) * pt, field_70167_r + (field_70163_u - field_70167_r) * pt + func_70047_e(),
                field_70166_s + (field_70161_v - field_70166_s) * pt);
    }

    public Vec3 func_174791_d() {
        return new Vec3(field_70165_t, field_70163_u, field_70161_v);
    }

    public BlockPos func_180425_c() {
        return new BlockPos(field_70165_t, field_70163_u + 0.5, field_70161_v);
    }

    public double func_174818_b(BlockPos pos) {
        double dx = pos.func_177958_n() - field_70165_t, dy = pos.func_177956_o() - field_70163_u, dz = pos.func_177952_p() - field_70161_v;
        return dx * dx + dy * dy + dz * dz;
    }

    public double func_70011_f(double x, double y, double z) {
        double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public Vec3 func_70676_i(float pt) {
        double yaw = -field_70177_z * Math.PI / 180.0 - Math.PI, pitch = -field_70125_A * Math.PI / 180.0;
        double h = -Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * h, Math.sin(pitch), Math.cos(yaw) * h);
    }
}
