package com.valdelin.valdelin.module.factions.cannoning;

import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.managers.CannonEntityManager;
import com.valdelin.valdelin.managers.KeyBindManager;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.managers.ModuleManager;
import com.valdelin.valdelin.module.fps.ChunkQueue;
import com.valdelin.valdelin.module.fps.TNTSand;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityFallingBlock;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraftforge.common.MinecraftForge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The cannoning jobs from the start: Breadcrumbs, Explosion Boxes, Cannon Replay, Cannoning FPS and
 * the chunk queue, on entities spawned and moved with Main's commands.
 */
public class CannonJobsTest {

    final Minecraft mc = Minecraft.func_71410_x();
    final List<OrbitModule> used = new ArrayList<>();
    CannonReplay hud;

    @Before
    public void setUp() throws Exception {
        Main.tickMillis = 0;
        Main.start();
        mc.func_175598_ae().field_78730_l = mc.func_175598_ae().field_78731_m = mc.func_175598_ae().field_78728_n = 0;
        count(true);
    }

    @After
    public void tearDown() {
        used.forEach(m -> m.setEnabled(false));
        count(true);
    }

    <T extends OrbitModule> T on(Class<T> c) {
        T m = Manager.getManager(ModuleManager.class).getModule(c);
        m.setEnabled(true);
        used.add(m);
        return m;
    }

    /** TNT and falling blocks in the world, {tnt, sand}; with kill, all are set dead and dropped first. */
    int[] count(boolean kill) {
        if (kill) {
            mc.field_71441_e.field_72996_f.forEach(e -> { if (e instanceof EntityTNTPrimed || e instanceof EntityFallingBlock) e.func_70106_y(); });
            Main.command("wait 1");
        }
        int[] n = new int[2];
        for (Entity e : mc.field_71441_e.field_72996_f)
            if (e instanceof EntityTNTPrimed || e instanceof EntityFallingBlock)
                n[e instanceof EntityTNTPrimed ? 0 : 1]++;
        return n;
    }

    /** Runs the commands, then draws a frame (and the replay HUD, if set) and returns what it drew. */
    String frame(String... commands) {
        for (String c : commands)
            Main.command(c);
        Main.frame();
        if (hud != null)
            hud.renderHudElement();
        return String.join("\n", Tessellator.frame);
    }

    /** Posts key presses and returns the chat lines they print. */
    static String keys(int... codes) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            for (int k : codes)
                MinecraftForge.EVENT_BUS.post(new KeyBindManager.KeyBindEvent(k));
        } finally {
            System.setOut(old);
        }
        return out.toString();
    }

    @Test
    public void trailAndExplosionBoxAreDrawnThenExpire() {
        BreadCrumbs crumbs = on(BreadCrumbs.class);
        crumbs.doRainbow = false;
        on(ExplosionBox.class);
        String f = frame("spawn tnt 0.5 70 0.5 8001", "wait 2", "entity 8001 3.5 66 0.5", "wait 1");
        assertTrue(f, f.contains("gl 3 4 #ffff0000 0.50,70,0.50 0.50,66,0.50 3.50,66,0.50 3.50,66,0.50"));
        f = frame("server localhost", "explode 10 64 10");
        assertTrue(f, f.contains("box 9.75,63.75,9.75 10.25,64.25,10.25 #ffff0000"));
        // both timeouts are wall-clock seconds from the first sighting: age the entries instead of waiting
        CannonEntityManager.instance.tntHistory.keySet().forEach(k -> k.insertionTime -= 60000);
        CannonEntityManager.instance.explosionPositions.replaceAll((k, t) -> t - 60000);
        f = frame("wait 1");
        assertFalse(f, f.contains("0.50,70,0.50") || f.contains("box 9.75"));
    }

    @Test
    public void replayKeysRecordAndStep() throws Exception {
        CannonReplay replay = hud = on(CannonReplay.class);
        replay.getStartKeybind().keyBind = 19;
        replay.getStopKeybind().keyBind = 20;
        replay.getForwardTickKeybind().keyBind = 21;
        replay.getStopViewingKeybind().keyBind = 22;
        replay.getBackwardTickKeybind().keyBind = 23;
        Field chat = CannonReplay.class.getDeclaredField("chatFeedback");
        chat.setAccessible(true);
        chat.set(replay, true);
        // nothing recorded: stop then forward and back stay at the first tick
        String c = keys(20, 21, 23);
        assertTrue(c, c.contains("Cant go forward a tick, already at tick 1/0") && c.contains("Cant go back a tick, already at tick 1/0"));
        assertTrue(keys(19).contains("Started recording entities"));
        Main.command("spawn tnt 5.5 70 5.5 8002");
        String f = frame("wait 1", "entity 8002 6.5 69 5.5", "wait 1", "wait 1");
        assertTrue(f, f.contains("Recording Tick 3"));
        keys(20);
        assertTrue(frame().contains("entity EntityTNTPrimed 5.50,70,5.50"));
        assertTrue(keys(21).contains("Went foward a tick, now at tick 2/3"));
        f = frame();
        assertTrue(f, f.contains("entity EntityTNTPrimed 6.50,69,5.50") && f.contains("Viewing Tick 2/3"));
        assertTrue(keys(23).contains("Went back a tick, now at tick 1/3"));
        assertTrue(keys(22).contains("Stopped viewing your replay"));
        f = frame();
        assertTrue(f, f.contains("Not Recording") && !f.contains("entity EntityTNTPrimed"));
    }

    @Test
    public void cannoningFpsLimitsAndMerges() throws Exception {
        TNTSand fps = on(TNTSand.class);
        fps.limitTNT = true;
        Field limit = TNTSand.class.getDeclaredField("limitTNTAmount");
        limit.setAccessible(true);
        ((IntSave) limit.get(fps)).value = 2;
        frame("spawn tnt 20.5 5 0.5", "spawn tnt 22.5 5 0.5", "spawn tnt 24.5 5 0.5", "wait 1", "spawn tnt 26.5 5 0.5", "spawn sand 28.5 5 0.5", "wait 1");
        assertArrayEquals(new int[] {3, 1}, count(false));
        fps.limitTNT = false;
        fps.mergeTnt = true;
        frame("spawn tnt 1.2 5.5 1.7", "spawn tnt 1.9 5.0 1.1", "spawn sand 28.5 5.5 0.9", "wait 2");
        assertArrayEquals(new int[] {4, 1}, count(false));
    }

    @Test
    public void chunkQueueHoldsUpdatesOverItsLimit() throws Exception {
        ChunkQueue queue = on(ChunkQueue.class);
        queue.updateLimit.value = 200;
        queue.waitTime.value = 1;
        Main.command("chunks 250");
        Main.command("chunkbuild");
        Thread.sleep(200);
        assertEquals(1, Main.chunkDispatcher.queue.size());
        Main.command("chunks 150");
        for (int i = 0; i < 100 && !Main.chunkDispatcher.queue.isEmpty(); i++)
            Thread.sleep(20);
        assertTrue(Main.chunkDispatcher.queue.isEmpty());
    }
}
