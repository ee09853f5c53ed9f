package com.valdelin.valdelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valdelin.valdelin.api.OrbitAPI;
import com.valdelin.valdelin.api.modules.ModInfo;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.managers.ModuleManager;

import gui.GuiHudEditor;
import gui.MainGui;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.Test;

/**
 * The mod as the host loads it (Main's own start), then its menu keys and chat.
 */
public class OrbitStartTest {

    @Test
    public void startLoadsOrbitWritesEveryModuleAndOpensTheMenus() throws Exception {
        Main.tickMillis = 0;
        Main.start();
        assertEquals(1, Main.mods.size());
        assertTrue(Main.mods.get(0) == OrbitAPI.get());
        assertEquals("6.0", OrbitAPI.get().getVersion());

        List<OrbitModule> modules = Manager.getManager(ModuleManager.class).getOrbitModules();
        assertTrue(modules.size() > 30);
        for (OrbitModule module : modules)
            assertTrue(new File("config/orbitv6", module.getClass().getAnnotation(ModInfo.class).fileName() + ".json").isFile());

        Minecraft mc = Minecraft.func_71410_x();
        Main.run("key 54");
        assertTrue(mc.field_71462_r instanceof MainGui);
        Main.run("key 1");
        assertNull(mc.field_71462_r);
        Main.run("bind 35 Open Hud", "key 35");
        assertTrue(mc.field_71462_r instanceof GuiHudEditor);
        Main.run("key 1");

        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true, "UTF-8"));
        try {
            OrbitAPI.get().sendMessage("&aOrbit &lready");
        } finally {
            System.setOut(out);
        }
        assertEquals("[CHAT] \u00a7aOrbit \u00a7lready", seen.toString("UTF-8").trim());
    }
}
