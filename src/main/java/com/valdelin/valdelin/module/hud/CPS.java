package com.valdelin.valdelin.module.hud;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;

import org.lwjgl.input.Mouse;

/**
 * Counts left and right mouse presses over the last second, for Keystrokes' mouse keys. It
 * counts from its first use on, whether or not any module is enabled.
 */
public final class CPS {

    private static final CPS INSTANCE = new CPS();

    private final Deque<Long> left = new ArrayDeque<>();
    private final Deque<Long> right = new ArrayDeque<>();

    private CPS() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    public static CPS getInstance() {
        return INSTANCE;
    }

    @SubscribeEvent
    public void onMouseInput(InputEvent.MouseInputEvent event) {
        if (!Mouse.getEventButtonState()) return;
        // Button 0 counts as left and 1 as right; other buttons are not counted.
        if (Mouse.getEventButton() == 0) left.add(System.currentTimeMillis());
        if (Mouse.getEventButton() == 1) right.add(System.currentTimeMillis());
    }

    public int getCPSLeft() {
        return count(left);
    }

    public int getCPSRight() {
        return count(right);
    }

    private static int count(Deque<Long> clicks) {
        // A click exactly 1000 ms old is dropped, e.g. at t=5000 a click at 4000 no longer counts
        // but one at 4001 does.
        long since = System.currentTimeMillis() - 1000;
        // Times are added in order, so the oldest sit at the front and pruning stops at the first
        // recent one.
        while (!clicks.isEmpty() && clicks.peekFirst() <= since)
            clicks.pollFirst();
        return clicks.size();
    }
}
