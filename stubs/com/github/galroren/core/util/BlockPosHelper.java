// Stand-in for the schematic mod's BlockPosHelper: walks every position of a box, corners included.
package com.github.galroren.core.util;

import java.util.Iterator;

public class BlockPosHelper {
    public static Iterable<MBlockPos> getAllInBox(int x0, int y0, int z0, int x1, int y1, int z1) {
        final int ax = Math.min(x0, x1), ay = Math.min(y0, y1), az = Math.min(z0, z1);
        final int bx = Math.max(x0, x1), by = Math.max(y0, y1), bz = Math.max(z0, z1);
        return () -> new Iterator<MBlockPos>() {
            private final MBlockPos pos = new MBlockPos();
            private int x = ax - 1, y = ay, z = az;

            @Override
            public boolean hasNext() {
                return x < bx || y < by || z < bz;
            }

            @Override
            public MBlockPos next() {
                if (++x > bx) {
                    x = ax;
                    if (++y > by) {
                        y = ay;
                        z++;
                    }
                }
                return pos.set(x, y, z);
            }
        };
    }
}
