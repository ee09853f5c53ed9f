package com.valdelin.valdelin.managers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.common.MinecraftForge;

/**
 * Every manager is kept by its class as soon as it is constructed; the latest one of a class wins.
 */
public abstract class Manager {

    private static final Map<Class<? extends Manager>, Manager> managers = new ConcurrentHashMap<>();

    public Manager() {
        // Stored in the base constructor, before subclass fields are set, so getManager can return
        // an object still being built.
        managers.put(getClass(), this);
    }

    /**
     * Returns null when no manager of that class was constructed.
     */
    public static <T extends Manager> T getManager(Class<T> klass) {
        // The cast holds because each entry is keyed by its own class; a subclass is not found
        // under its parent's class.
        return (T) managers.get(klass);
    }

    protected void register() {
        MinecraftForge.EVENT_BUS.register(this);
    }
}
