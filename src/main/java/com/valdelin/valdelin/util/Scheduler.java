package com.valdelin.valdelin.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Runs tasks on the client thread after a number of client ticks. It puts itself on the event bus
 * the first time it is used.
 */
public final class Scheduler {

    private static final Scheduler INSTANCE = new Scheduler();
    private final Map<Runnable, Integer> tasks = new LinkedHashMap<>();

    static {
        // Runs when the class loads, so the first scheduleTask also registers the tick handler.
        MinecraftForge.EVENT_BUS.register(INSTANCE);
    }

    public static void scheduleTask(Runnable task, int delayTicks) {
        synchronized (INSTANCE.tasks) {
            // Scheduling the same task again replaces its delay instead of adding a second run. A
            // delay of 0 or 1 runs at the next tick's end.
            INSTANCE.tasks.put(task, delayTicks);
        }
    }

    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) {
            return;
        }
        List<Runnable> due = new ArrayList<>();
        synchronized (this.tasks) {
            this.tasks.entrySet().removeIf(entry -> {
                entry.setValue(entry.getValue() - 1);
                // Countdown and removal happen under the lock; tasks run after it is released, so
                // they can schedule more.
                return entry.getValue() <= 0 && due.add(entry.getKey());
            });
        }
        due.forEach(Runnable::run);
    }
}
