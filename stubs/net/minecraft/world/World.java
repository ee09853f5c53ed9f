// Stand-in for Minecraft's net.minecraft.world.World: entity lists, chunks holding the blocks, a joining queue and a tick, and a voxel-walk ray trace.
package net.minecraft.world;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLiquid;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.biome.WorldChunkManager;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class World implements IBlockAccess {
    /** isRemote: true for the client's world (WorldClient), false for a server's. */
    public boolean field_72995_K;
    public final List<Entity> field_72996_f = new ArrayList<>();
    public final List<EntityPlayer> field_73010_i = new ArrayList<>();
    public final Scoreboard scoreboard = new Scoreboard();
    /** Flat-world layers: layers[y] is the block at height y wherever nothing else was set. */
    public IBlockState[] layers = new IBlockState[0];
    private final Map<Long, Chunk> chunks = new HashMap<>();
    private final List<Entity> joining = new ArrayList<>();
    private final Map<Entity, List<Entity>> filed = new HashMap<>();
    private final WorldChunkManager chunkManager = new WorldChunkManager();

    public List<Entity> func_72910_y() {
        return field_72996_f;
    }

    public Chunk func_72964_e(int x, int z) {
        return chunks.computeIfAbsent((long) x << 32 | (z & 0xFFFFFFFFL), k -> new Chunk(this, x, z));
    }

    private Chunk chunkAt(BlockPos pos) {
        return func_72964_e(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
    }

    public IBlockState func_180495_p(BlockPos pos) {
        return chunkAt(pos).getBlockState(pos);
    }

    public void setBlockState(BlockPos pos, IBlockState state) {
        chunkAt(pos).setBlockState(pos, state);
    }

    public int func_72800_K() {
        return 256;
    }

    public WorldChunkManager func_72959_q() {
        return chunkManager;
    }

    /** Queues the entity; it joins on the next tick unless its EntityJoinWorldEvent is cancelled. */
    public void spawnEntity(Entity e) {
        e.field_70170_p = this;
        joining.add(e);
    }

    public Entity getEntityById(int id) {
        // Scans the entity list, where Minecraft looks the id up in a map; an entity still queued
        // by spawnEntity is not found.
        for (Entity e : field_72996_f) if (e.func_145782_y() == id) return e;
        return null;
    }

    /** One world tick: joins queued entities, updates every entity, re-files moved ones by chunk section, drops dead ones. */
    public void tick() {
        List<Entity> join = new ArrayList<>(joining);
        joining.clear();
        for (Entity e : join) {
            if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(e, this))) continue;
            field_72996_f.add(e);
            if (e instanceof EntityPlayer) field_73010_i.add((EntityPlayer) e);
            file(e);
        }
        for (Entity e : new ArrayList<>(field_72996_f)) {
            if (!e.field_70128_L) {
                e.onUpdate();
                file(e);
            }
            if (e.field_70128_L) {
                field_72996_f.remove(e);
                field_73010_i.remove(e);
                filed.remove(e).remove(e);
            }
        }
    }

    private void file(Entity e) {
        e.updateChunkCoords();
        List<Entity> list = func_72964_e(e.field_70176_ah, e.field_70164_aj).func_177429_s()[e.field_70162_ai];
        List<Entity> old = filed.put(e, list);
        if (old != list) {
            if (old != null) old.remove(e);
            list.add(e);
        }
    }

    /**
     * Treats every block with a non-zero id as a full cube and never reads ignoreNoBox or
     * returnLast, where Minecraft tests each block's collision box; a hit in the starting block
     * gives a null side.
     */
    public MovingObjectPosition func_147447_a(Vec3 start, Vec3 end, boolean stopOnLiquid, boolean ignoreNoBox, boolean returnLast) {
        double[] o = {start.field_72450_a, start.field_72448_b, start.field_72449_c};
        double[] d = {end.field_72450_a - o[0], end.field_72448_b - o[1], end.field_72449_c - o[2]};
        int[] b = new int[3], step = new int[3];
        double[] next = new double[3], delta = new double[3];
        for (int i = 0; i < 3; i++) {
            b[i] = (int) Math.floor(o[i]);
            step[i] = d[i] > 0 ? 1 : -1;
            delta[i] = d[i] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / d[i]);
            next[i] = d[i] == 0 ? Double.POSITIVE_INFINITY : (d[i] > 0 ? b[i] + 1 - o[i] : o[i] - b[i]) * delta[i];
        }
        EnumFacing[][] faces = {{EnumFacing.EAST, EnumFacing.WEST}, {EnumFacing.UP, EnumFacing.DOWN}, {EnumFacing.SOUTH, EnumFacing.NORTH}};
        EnumFacing side = null;
        double t = 0;
        while (t <= 1) {
            BlockPos pos = new BlockPos(b[0], b[1], b[2]);
            Block block = func_180495_p(pos).func_177230_c();
            if (block.id != 0 && (stopOnLiquid || !(block instanceof BlockLiquid)))
                return new MovingObjectPosition(new Vec3(o[0] + d[0] * t, o[1] + d[1] * t, o[2] + d[2] * t), side, pos);
            int a = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            t = next[a];
            next[a] += delta[a];
            b[a] += step[a];
            side = faces[a][step[a] > 0 ? 1 : 0];
        }
        return null;
    }
}
