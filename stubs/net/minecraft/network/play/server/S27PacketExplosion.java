// Stand-in for Minecraft's net.minecraft.network.play.server.S27PacketExplosion: an explosion at a point.
package net.minecraft.network.play.server;

import net.minecraft.network.INetHandler;
import net.minecraft.network.Packet;
import net.minecraft.util.BlockPos;
import net.minecraft.util.Vec3;

import java.util.List;

public class S27PacketExplosion implements Packet<INetHandler> {
    public final double x, y, z;
    public final float strength;
    public final List<BlockPos> affectedBlocks;
    public final Vec3 playerMotion;

    public S27PacketExplosion(double x, double y, double z, float strength, List<BlockPos> affectedBlocks, Vec3 playerMotion) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.strength = strength;
        // The list is kept as passed, while Minecraft copies it into a new list.
        this.affectedBlocks = affectedBlocks;
        this.playerMotion = playerMotion;
    }

    public double func_149148_f() { return x; }
    public double func_149143_g() { return y; }
    public double func_149145_h() { return z; }
}
