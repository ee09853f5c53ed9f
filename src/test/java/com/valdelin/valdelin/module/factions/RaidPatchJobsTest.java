package com.valdelin.valdelin.module.factions;

import com.google.gson.JsonObject;
import com.valdelin.valdelin.api.events.SocketMessageEvent;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.KeyBindSave;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.managers.ModuleManager;
import com.valdelin.valdelin.module.factions.patching.PatchCrumbsA;
import com.valdelin.valdelin.module.factions.patching.PatchCrumbsD;
import com.valdelin.valdelin.module.factions.raiding.BestAdjustModule;
import com.valdelin.valdelin.module.factions.raiding.DispenserCheck;
import com.valdelin.valdelin.module.factions.raiding.FloatFinder;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.BlockPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** The raiding and patching jobs from the start: Patch Crumbs, Float Finder, Best Adjust, Dispenser Check. */
public class RaidPatchJobsTest {

    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout;
    OrbitModule module;

    @BeforeClass
    public static void start() throws Exception {
        Main.tickMillis = 0;
        Main.start();
    }

    @Before
    public void capture() {
        stdout = System.out;
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restore() {
        System.setOut(stdout);
        module.setEnabled(false);
    }

    <T extends OrbitModule> T enable(Class<T> c) {
        T m = Manager.getManager(ModuleManager.class).getModule(c);
        m.setEnabled(true);
        module = m;
        return m;
    }

    static void set(Object o, String field, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        if (value instanceof Integer && f.getType() == KeyBindSave.class) ((KeyBindSave) f.get(o)).keyBind = (Integer) value;
        else f.set(o, value);
    }

    static String frame() {
        Main.frame();
        return String.join("\n", Tessellator.frame);
    }

    /** The id Main printed for the entity it just spawned. */
    String spawn(String what) {
        Main.command("spawn " + what);
        return printed().replaceAll("(?s).*spawned \\w+ (\\d+).*", "$1");
    }

    String printed() {
        return new String(out.toByteArray());
    }

    @Test
    public void patchCrumbMarksTntOnSandUntilTimeout() throws Exception {
        enable(PatchCrumbsD.class);
        Main.command("block 10 64 20 sand");
        String id = spawn("tnt 4.5 65 20.5");
        Main.command("wait 2");
        assertNull("not over sand yet", PatchCrumbsD.currentCrumb);
        Main.command("entity " + id + " 10.5 65 20.5");
        Main.command("wait 1");
        assertNotNull("the TNT list (LessArrayLists, registered by Orbit) was read", PatchCrumbsD.currentCrumb);
        assertEquals(new BlockPos(10, 65, 20), new BlockPos(PatchCrumbsD.currentCrumb.posX, PatchCrumbsD.currentCrumb.posY, PatchCrumbsD.currentCrumb.posZ));
        String f = frame();
        assertTrue(f, f.contains("X: §f10") && f.contains("Y: §f65") && f.contains("Z: §f20"));
        assertTrue(f, f.contains("draw 7 24 #80ff0000"));
        // unit box (10,65,20)-(11,66,21) and the 400-block north/south bar
        assertTrue(f, f.contains("10,65,20") && f.contains("11,66,21") && f.contains("10,65,-179.50") && f.contains("11,66,220.50"));
        Main.command("kill " + id);
        Main.command("block 10 64 20 air");
        Main.command("wait 2");
        assertTrue(frame().contains("X: §f10"));
        assertTrue(PatchCrumbsD.currentCrumb.expiresAt > System.currentTimeMillis() + 10000);
        PatchCrumbsD.currentCrumb.expiresAt = System.currentTimeMillis() - 1;
        f = frame();
        assertFalse(f, f.contains("X: §f10") || f.contains("11,66,21"));
        assertNull(PatchCrumbsD.currentCrumb);
    }

    @Test
    public void patchCrumbASharedByTheGroupIsDrawn() throws Exception {
        PatchCrumbsA a = new PatchCrumbsA(); // left out of the module list, so built here
        a.setEnabled(true);
        module = a;
        Main.command("server test.example");
        JsonObject v = new JsonObject();
        v.addProperty("name", "Bob");
        v.addProperty("direction", "A");
        v.addProperty("x", 7);
        v.addProperty("y", 65);
        v.addProperty("z", -3);
        MinecraftForge.EVENT_BUS.post(new SocketMessageEvent("sharePatchCrumb", v));
        assertTrue(printed(), printed().contains("Bob has shared their patch crumb!"));
        String f = frame();
        assertTrue(f, f.contains("X: §f7") && f.contains("Z: §f-3"));
    }

    @Test
    public void floatFinderSelectKeyOnAnEntityOrNothingAndTicksWithoutAWorld() throws Exception {
        FloatFinder ff = enable(FloatFinder.class);
        set(ff, "selectKeybind", 33);
        set(ff, "recalculate", true);
        Main.command("server test.example");
        Main.command("player 0.5 4 3.5");
        String id = spawn("player 0.5 4 1.5 Bob");
        Main.command("wait 1");
        Main.command("aim " + id);
        Main.command("key 33");
        Main.command("kill " + id);
        Minecraft.func_71410_x().field_71476_x = null;
        Main.command("key 33");
        assertEquals(printed(), 2, printed().split("Could not select stair!", -1).length - 1);
        Main.command("block 0 4 0 oak_stairs 3");
        Main.command("aim 0 4 0");
        Main.command("key 33");
        WorldClient world = Minecraft.func_71410_x().field_71441_e;
        Minecraft.func_71410_x().field_71441_e = null; // disconnected: ticks go on with no world
        try {
            set(ff, "lastCalc", 0L);
            ff.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        } finally {
            Minecraft.func_71410_x().field_71441_e = world;
            set(ff, "recalculate", false);
        }
        assertFalse(printed(), printed().contains("Exception"));
    }

    @Test
    public void floatFinderSelectsStairAndReportsFloat() throws Exception {
        FloatFinder ff = enable(FloatFinder.class);
        set(ff, "selectKeybind", 33);
        set(ff, "findKeybind", 34);
        set(ff, "color", 0xFF804000);
        Main.command("server test.example");
        Main.command("player 0.5 4 3.5");
        Main.command("aim 0 3 2");
        Main.command("key 33");
        assertTrue(printed(), printed().contains("Could not select stair!"));
        // a north-facing stair: the float rises in front of it (z 1) to below the stone at y 10, then runs north
        Main.command("block 0 4 0 oak_stairs 3");
        Main.command("block 0 10 1 stone");
        Main.command("block 0 9 -5 stone");
        Main.command("aim 0 4 0");
        Main.command("key 33");
        Main.command("key 34");
        assertTrue(printed(), printed().contains("Stair Selected!") && printed().contains("Current Float: Z: -4.0 Y:9.0") && printed().contains("Finding float..."));
        String f = frame();
        assertTrue(f, f.contains("box 0,4,0 1,5,1 #ff804000"));
        assertTrue(f, f.contains("draw 1 2 #ff804000 0.50,4.50,1.50 0.50,9.50,1.50") && f.contains("draw 1 2 #ff804000 0.50,9.50,1.50 0.50,9.50,-3.50"));
        // Recalculate on change off: a moved wall posts nothing; on: at most once per Timeout to Recalc
        Main.command("block 0 9 -5 air");
        Main.command("block 0 9 -6 stone");
        Main.command("wait 1");
        assertFalse(printed(), printed().contains("Z: -5.0"));
        set(ff, "recalculate", true);
        ff.timeout.value = 1000;
        Main.command("wait 1");
        assertTrue(printed(), printed().contains("Current Float: Z: -5.0 Y:9.0"));
        Main.command("block 0 9 -6 air");
        Main.command("block 0 9 -8 stone");
        Main.command("wait 1");
        assertFalse(printed(), printed().contains("Z: -7.0"));
        set(ff, "lastCalc", 0L);
        Main.command("wait 1");
        assertTrue(printed(), printed().contains("Current Float: Z: -7.0 Y:9.0"));
    }

    @Test
    public void bestAdjustPicksTheBestRowOverWorldBlocksAndPlayers() throws Exception {
        BestAdjustModule ba = enable(BestAdjustModule.class);
        Main.command("player 0.5 4 7.5");
        // North, odd levels, 1x1, anti patch: rows x 14..18 are scanned along z 1..5 at y 5
        for (int z = 1; z <= 4; z++) Main.command("block 15 5 " + z + " stone");
        for (int z = 1; z <= 2; z++) Main.command("block 16 5 " + z + " stone");
        ba.setPos1(14, 5, 0);
        ba.setPos2(18, 5, 4);
        ba.findAdjustment();
        assertEquals(new BlockPos(15, 5, 7), position(ba));
        // a box over 8000 (width x height deltas) is not scanned
        ba.adjustPair = null;
        ba.setPos1(0, 5, 0);
        ba.setPos2(100, 105, 4);
        ba.findAdjustment();
        assertNull(ba.adjustPair);
        ba.setPos1(14, 5, 0);
        ba.setPos2(18, 5, 4);
        // an enemy in the best row's chunk moves the pick to the next chunk
        String id = spawn("player 15.5 5 2.5 Enemy");
        Main.command("wait 1");
        ba.findAdjustment();
        Main.command("kill " + id);
        assertEquals(new BlockPos(16, 5, 7), position(ba));
    }

    static BlockPos position(BestAdjustModule ba) throws Exception {
        Object adjust = ((dev.boredhuman.util.Pair<?, ?>) ba.adjustPair).first;
        Field f = adjust.getClass().getDeclaredField("position");
        f.setAccessible(true);
        BlockPos p = (BlockPos) f.get(adjust);
        return new BlockPos(p.func_177958_n(), p.func_177956_o(), p.func_177952_p());
    }

    @Test
    public void bestAdjustKeysSelectTheBoxAndFindTheDrawnRow() throws Exception {
        BestAdjustModule ba = enable(BestAdjustModule.class);
        set(ba, "selectKeybind", 36);
        set(ba, "findAdjust", 37);
        set(ba, "color", 0xFF00FF00);
        // wall layers at z 3 and z 5 over x 40..44; the edge row x 40 lacks the back layer, so it takes one shot
        for (int x = 40; x <= 44; x++) Main.command("block " + x + " 5 3 stone");
        for (int x = 41; x <= 44; x++) Main.command("block " + x + " 5 5 stone");
        for (String c : new String[]{"player 40.5 5 1.5", "key 36", "player 44.5 5 7.5", "key 36", "key 37"}) Main.command(c);
        String f = frame();
        assertTrue(f, f.contains("gl 1 24 #ff00ff00 40,5,7 41,5,7"));
        Main.command("block 40 5 5 stone");
        Main.command("block 43 5 5 air");
        Main.command("key 37");
        f = frame();
        assertTrue(f, f.contains("gl 1 24 #ff00ff00 43,5,7 44,5,7") && !f.contains("40,5,7"));
    }

    @Test
    public void dispenserCheckOutlinesLookedAtDispensers() {
        enable(DispenserCheck.class);
        Main.command("player 30.5 4 30.5");
        String[][] cases = {{"32 4 30", "tnt 5"}, {"28 4 30", "cobblestone"}, {"30 4 32", ""}};
        for (String[] c : cases) {
            Main.command("block " + c[0] + " dispenser");
            Main.command("aim " + c[0]);
            Main.command(("open " + c[1]).trim());
            Main.command("wait 2");
        }
        Main.command("open none");
        String f = frame();
        assertTrue(f, f.contains("gl 1 24 #ff00ff00 32,4,30 33,4,30"));
        assertTrue(f, f.contains("gl 1 24 #ffff0000 28,4,30 29,4,30"));
        assertTrue(f, f.contains("gl 1 24 #ff0000ff 30,4,32 31,4,32"));
    }
}
