// Stand-in for Minecraft's net.minecraft.util.BlockPos, with the project's BlockPosHook applied to up/down/north/south/east/west(int) as Mixin would.
package net.minecraft.util;

import com.valdelin.valdelin.mixins.hooks.BlockPosHook;

public class BlockPos extends Vec3i {
    private static final BlockPosHook HOOK = new BlockPosHook();

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos(double x, double y, double z) {
        this(MathHelper.func_76128_c(x), MathHelper.func_76128_c(y), MathHelper.func_76128_c(z));
    }

    public BlockPos(Vec3i v) {
        this(v.func_177958_n(), v.func_177956_o(), v.func_177952_p());
    }

    public BlockPos func_177982_a(int x, int y, int z) {
        return new BlockPos(func_177958_n() + x, func_177956_o() + y, func_177952_p() + z);
    }

    public BlockPos func_177973_b(Vec3i v) {
        return func_177982_a(-v.func_177958_n(), -v.func_177956_o(), -v.func_177952_p());
    }

    public BlockPos func_177967_a(EnumFacing f, int n) {
        return func_177982_a(f.x * n, f.y * n, f.z * n);
    }

    public BlockPos up(int n) {
        return HOOK.getUp(this, EnumFacing.UP, n);
    }

    public BlockPos down(int n) {
        return HOOK.getDown(this, EnumFacing.DOWN, n);
    }

    public BlockPos north(int n) {
        return HOOK.getNorth(this, EnumFacing.NORTH, n);
    }

    public BlockPos south(int n) {
        return HOOK.getSouth(this, EnumFacing.SOUTH, n);
    }

    public BlockPos west(int n) {
        return HOOK.getWest(this, EnumFacing.WEST, n);
    }

    public BlockPos east(int n) {
        return HOOK.getEast(this, EnumFacing.EAST, n);
    }

    public BlockPos func_177984_a() {
        return up(1);
    }

    public BlockPos func_177977_b() {
        return down(1);
    }

    public BlockPos func_177978_c() {
        return north(1);
    }

    public BlockPos func_177968_d() {
        return south(1);
    }

    public BlockPos func_177976_e() {
        return west(1);
    }

    public BlockPos func_177974_f() {
        return east(1);
    }

    public long func_177986_g() {
        return ((long) func_177958_n() & 0x3FFFFFFL) << 38 | ((long) func_177956_o() & 0xFFFL) << 26 | (long) func_177952_p() & 0x3FFFFFFL;
    }

    public static BlockPos func_177969_a(long l) {
        return new BlockPos((int) (l >> 38), (int) (l << 26 >> 52), (int) (l << 38 >> 38));
    }

    public static class MutableBlockPos extends BlockPos {
        private int x, y, z;

        public MutableBlockPos() {
            this(0, 0, 0);
        }

        public MutableBlockPos(int x, int y, int z) {
            super(0, 0, 0);
            func_181079_c(x, y, z);
        }

        public MutableBlockPos func_181079_c(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        @Override
        public int func_177958_n() {
            return x;
        }

        @Override
        public int func_177956_o() {
            return y;
        }

        @Override
        public int func_177952_p() {
            return z;
        }
    }
}
