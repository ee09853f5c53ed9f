/*
 * One test runs the whole path in order. Main.start loads the mod, Main.run sends key presses that
 * open and close MainGui, and System.out is swapped to capture what sendMessage prints.
 */
package com.valdelin.valdelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valdelin.valdelin.api.OrbitAPI;

import gui.MainGui;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.Test;

/**
 * The mod as the host loads it (Main's own start), then its menu keys and chat.
 */
public class OrbitStartTest {

    @Test
    public void startLoadsOrbitOpensTheMenuAndChats() throws Exception {
        Main.tickMillis = 0;
        Main.start();
        // Exactly one mod is loaded, and it is the same instance OrbitAPI.get returns.
        assertEquals(1, Main.mods.size());
        assertTrue(Main.mods.get(0) == OrbitAPI.get());

        Minecraft mc = Minecraft.func_71410_x();
        // key 54 must leave MainGui as the current screen, and key 1 must then clear it to null.
        Main.run("key 54");
        assertTrue(mc.field_71462_r instanceof MainGui);
        Main.run("key 1");
        assertNull(mc.field_71462_r);

        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // Standard output goes to a buffer. The finally block puts the real stream back even when
        // sendMessage throws.
        System.setOut(new PrintStream(seen, true, "UTF-8"));
        try {
            OrbitAPI.get().sendMessage("&aOrbit &lready");
        } finally {
            System.setOut(out);
        }
        assertEquals("[CHAT] \u00a7aOrbit \u00a7lready", seen.toString("UTF-8").trim());
    }
}
