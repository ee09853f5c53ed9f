package com.valdelin.valdelin.module.factions.pvp.minecadia;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.util.BlockPos;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Pulls a rally point out of a chat message and publishes it through shared static state. process
 * returns early unless the message contains, ignoring case, every byte sequence in data. It then
 * takes the last run of non-whitespace characters. If that run splits on commas into exactly three
 * integers, it stores them in rallyPoint, stamps last with the current time and sets active. clear
 * resets only the timestamp and the flag, so rallyPoint keeps its last value.
 */
@SideOnly(Side.CLIENT)
public class FRally {
    /**
     * Matches the trailing run of non-whitespace characters, that is, the text after the final
     * whitespace.
     */
    private static final Pattern regex = Pattern.compile("[^\\s]*$");
    public static final BlockPos.MutableBlockPos rallyPoint = new BlockPos.MutableBlockPos();
    public static final AtomicBoolean active = new AtomicBoolean(false);
    public static final AtomicLong last = new AtomicLong(0);

    private static final byte[][] data = {{99, 111, 111, 114, 100, 115}, {97, 114, 101}};

    public static void process(String s) throws Throwable {
        for (byte[] datum : data) {
            String str = new String(datum);
            if (!s.toLowerCase().contains(str.toLowerCase()))
                return;
        }

        System.out.println(s);

        Matcher matcher = regex.matcher(s);
        if (matcher.find()) {
            if (matcher.group(0) == null)
                return;

            String match = matcher.group(0);
            // String.split drops trailing empty pieces, so "1,2," yields two parts and the method
            // returns without a change.
            String[] strings = match.split(",");
            if (strings.length != 3)
                return;
            int[] coords = new int[3];
            for (int i = 0; i < 3; i++) {
                // Integer.parseInt throws NumberFormatException on a part such as "12.5" or an
                // empty piece, and that exception leaves through the throws clause before any
                // state is changed.
                coords[i] = Integer.parseInt(strings[i]);
            }
            rallyPoint.func_181079_c(coords[0], coords[1], coords[2]);
            last.set(System.currentTimeMillis());
            active.set(true);
        }
    }

    public static void clear() {
        last.set(0);
        active.set(false);
    }


}
