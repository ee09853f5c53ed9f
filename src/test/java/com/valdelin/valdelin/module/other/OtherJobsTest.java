/*
 * Runs the PvP, visual and rendering modules through Main's text commands against a started game.
 * Each test checks what the module prints (chat, titles, sounds, frame draw lists, display state)
 * with it off and then on. run() captures System.out while the commands execute and strips each §
 * with the character after it, so assertions compare plain text. module() fetches the loaded
 * instance, writes any field/value settings by reflection, then enables or disables it. place()
 * moves the player back to the start before each test, and reset() disables the listed modules and
 * restores server, health, key 17, flight and fullscreen after it; the game starts once per class.
 */
package com.valdelin.valdelin.module.other;

import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.KeyBindSave;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.managers.ModuleManager;
import com.valdelin.valdelin.module.other.pvp.Alerts;
import com.valdelin.valdelin.module.other.pvp.QuickDisplay;
import com.valdelin.valdelin.module.other.pvp.ToggleSprint;
import com.valdelin.valdelin.module.other.rendering.ChunkBorders;
import com.valdelin.valdelin.module.other.rendering.HitBox;
import com.valdelin.valdelin.module.other.visual.CaneCounter;
import com.valdelin.valdelin.module.other.visual.CaneMode;
import com.valdelin.valdelin.module.other.visual.FullScreen;
import com.valdelin.valdelin.module.other.visual.LowHPTint;
import com.valdelin.valdelin.module.other.visual.Notification;
import com.valdelin.valdelin.module.other.visual.PearlTracker;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.main.Main;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * The PvP, visual and rendering modules' jobs from the start, through Main's commands: each module
 * on, then off. The player "Player" stands at 0.5 4 0.5 facing +z in a flat world (grass at y 3),
 * in single player.
 */
public class OtherJobsTest {

    static final Minecraft mc = Minecraft.func_71410_x();

    @BeforeClass
    public static void start() throws Exception {
        Main.tickMillis = 0;
        Main.start();
    }

    @Before
    public void place() {
        run("player 0.5 4 0.5 0 0");
    }

    @After
    public void reset() throws Exception {
        // PearlTracker is not in this list; its test creates, disables and unregisters its own
        // instance.
        for (Class<?> c : Arrays.asList(Alerts.class, QuickDisplay.class, ToggleSprint.class, ChunkBorders.class, HitBox.class,
                CaneCounter.class, CaneMode.class, FullScreen.class, LowHPTint.class, Notification.class))
            module(c.asSubclass(OrbitModule.class), false);
        mc.serverData = null;
        // Only key 17 is released here, and module settings written by a test are left as they
        // are.
        run("health 20", "hold 17 up", "fly off", "fullscreen off", "wait 1");
    }

    /** Runs Main's commands and returns what they printed ("frame" prints the last frame). */
    static String run(String... commands) {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            for (String c : commands)
                Main.command(c);
        } finally {
            System.setOut(out);
        }
        // "§." drops the section sign and the next character, so "§cPots" becomes "Pots".
        return buf.toString().replaceAll("§.", "");
    }

    /** Sets the named settings (field, value pairs), then turns the module on or off. */
    static <T extends OrbitModule> T module(Class<T> c, boolean on, Object... settings) throws Exception {
        T m = Manager.getManager(ModuleManager.class).getModule(c);
        // Settings come in name/value pairs at i and i + 1; they are written before setEnabled, so
        // they are already in place when the module turns on.
        for (int i = 0; i < settings.length; i += 2) {
            // The field must be declared in c itself, not inherited.
            Field f = c.getDeclaredField((String) settings[i]);
            f.setAccessible(true);
            f.set(m, settings[i + 1]);
        }
        m.setEnabled(on);
        return m;
    }

    static String spawn(String name, String at) {
        // Keeps the digits after "spawned player "; if that text is missing, the whole output
        // comes back trimmed instead of an id.
        return run("spawn player " + at + " " + name, "wait 1").replaceAll("(?s).*spawned player (\\d+).*", "$1").trim();
    }

    @Test
    public void alertsTitleOnLowHelmetAndPots() throws Exception {
        assertFalse(run("give 39 diamond_helmet 1 250", "wait 1").contains("[TITLE]"));
        module(Alerts.class, true);
        // A helmet at damage 100 and 12 potions of type 16421 raise no title.
        assertEquals("", run("give 39 diamond_helmet 1 100", "give 0 potion 12 16421", "wait 1"));
        // A helmet at damage 250 raises the helmet title, and 9 of those potions raise the pots
        // title.
        assertEquals("[TITLE] Helmet Is Low!\n", run("give 39 diamond_helmet 1 250", "wait 2"));
        assertEquals("[TITLE] Pots Low\n", run("give 0 potion 9 16421", "wait 2"));
    }

    /** How far one tick takes the player from standing still, flying with W held. */
    static double flightStep(EntityPlayerSP p) {
        run("fly on", "hold 17");
        // Zeroing both motion fields removes momentum left over from earlier ticks, so the z
        // change is one tick from rest.
        p.field_70159_w = p.field_70179_y = 0;
        double z = p.field_70161_v;
        // Flight and key 17 are turned off again so the next measurement starts from the same
        // state.
        run("wait 1", "fly off", "hold 17 up");
        return p.field_70161_v - z;
    }

    @Test
    public void toggleSprintKeepsSprintAndBoostsFlight() throws Exception {
        KeyBinding sprint = mc.field_71474_y.field_151444_V;
        EntityPlayerSP p = mc.field_71439_g;
        // The settings are written but the module stays off, so key 29 must not latch sprint and
        // flight gets no boost.
        module(ToggleSprint.class, false, "toggleSprint", true, "toggleFlyboost", true);
        run("key 29", "wait 1");
        assertFalse(sprint.func_151470_d());
        assertEquals(0, flightStep(p), 1e-9);
        module(ToggleSprint.class, true);
        run("key 29", "hold 17", "wait 2");
        assertTrue(sprint.func_151470_d() && p.func_70051_ag());
        // 0.027 * 2 * sqrt(2) is about 0.0764 blocks in one tick, checked to within 1e-4.
        assertEquals(0.027 * 2 * Math.sqrt(2), flightStep(p), 1e-4);
        // Clears key 29's pressed state, since reset() releases only key 17.
        KeyBinding.func_74510_a(29, false);
    }

    @Test
    public void automaticFlyboostLetsSprintGoOnLanding() throws Exception {
        KeyBinding sprint = mc.field_71474_y.field_151444_V;
        // With toggleSprint off but autoSprint and toggleFlyboost on, flying holds sprint down and
        // landing lets it go.
        module(ToggleSprint.class, true, "toggleSprint", false, "toggleFlyboost", true, "autoSprint", true);
        run("fly on", "wait 2");
        assertTrue(sprint.func_151470_d());
        run("fly off", "wait 2");
        assertFalse(sprint.func_151470_d());
        // autoSprint is set back to false here, because reset() only disables the module and
        // leaves its fields as they are.
        module(ToggleSprint.class, false, "autoSprint", false);
    }

    @Test
    public void quickDisplayAnnouncesLookedAtTeammate() throws Exception {
        String id = spawn("Bob", "3 4 0.5");
        run("team Player f-red", "team Bob f-red", "aim " + id);
        // With the module off, looking at a teammate prints nothing about them.
        assertFalse(run("wait 1").contains("Data for"));
        module(QuickDisplay.class, true);
        String out = run("wait 1");
        // The report is two consecutive chat lines: the name, then health 20.
        assertTrue(out, out.contains("[CHAT] (ValdeLin) [QuickDisplay]: Data for: Bob\n[CHAT] (QuickDisplay) Health: 20\n"));
        run("kill " + id);
    }

    @Test
    public void quickDisplayReportsOnlyTheTeammateUnderTheCursor() throws Exception {
        String bob = spawn("Bob", "3 4 0.5"), carl = spawn("Carl", "-2.5 4 3.5");
        // Carl stands at x -2.5, z 3.5 with stone placed at -3 5 3, while Bob, also a teammate, is
        // off to the side.
        run("team Player f-red", "team Bob f-red", "team Carl f-red", "block -3 5 3 stone", "aim " + carl);
        module(QuickDisplay.class, true, "cooldown", 0L);
        String out = run("wait 1");
        assertTrue(out, out.contains("Data for: Carl") && !out.contains("Data for: Bob"));
        // the block at Carl's head, at negative x
        module(QuickDisplay.class, true, "cooldown", 0L);
        assertTrue(run("aim -3 5 3", "wait 1").contains("Data for: Carl"));
        module(QuickDisplay.class, false, "cooldown", 0L);
        run("kill " + bob, "kill " + carl, "block -3 5 3 air");
    }

    @Test
    public void lowHpTintBelowThreshold() throws Exception {
        // With the module off, low health draws no full-screen rect.
        assertFalse(run("health 5", "wait 1", "frame").contains("rect 0 0 854 480"));
        module(LowHPTint.class, true);
        String out = run("wait 1", "frame");
        // Turning the module on while health is low plays the sound and draws the 854x480 rect in
        // red with alpha 0x28.
        assertTrue(out, out.contains("[SOUND] random.orb 0.5 1.2") && out.contains("rect 0 0 854 480 #28ff0000"));
        // No second sound while health stays low.
        assertFalse(run("wait 2").contains("[SOUND]"));
        // At health 8 the tint is gone, and dropping back to 5 plays the sound again.
        assertFalse(run("health 8", "wait 1", "frame").contains("rect 0 0 854 480"));
        assertTrue(run("health 5", "wait 1").contains("[SOUND]"));
    }

    @Test
    public void pearlTrackerTracksPearlsOfTheClientWorldOnly() {
        // A new instance rather than the loaded one, so pearlTracks holds only what this test
        // causes; it is taken out of the VISUAL category before the assertion.
        PearlTracker tracker = new PearlTracker();
        tracker.setEnabled(true);
        String id = run("spawn pearl 1 6 1", "wait 1").replaceAll("(?s).*spawned pearl (\\d+).*", "$1").trim();
        // the integrated server's world posts the same pearl's join too
        MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(mc.field_71441_e.getEntityById(Integer.parseInt(id)), new World()));
        tracker.setEnabled(false);
        EnumModuleCategory.catMap.get("VISUAL").remove(tracker);
        run("kill " + id);
        // Of the two join posts for the same pearl, only one is tracked.
        assertEquals(1, tracker.pearlTracks.size());
    }

    @Test
    public void notificationOnOwnName() throws Exception {
        // The expectations show that lowercase "player" in chat plays the sound once the module is
        // on, while "Player!" does not.
        assertFalse(run("chat hey player").contains("[SOUND]"));
        module(Notification.class, true);
        assertTrue(run("chat hey player").contains("[SOUND] random.orb 100.0 1.2"));
        assertFalse(run("chat hey Player!").contains("[SOUND]"));
    }

    @Test
    public void caneModeKeepsLookedAtBottomCane() throws Exception {
        // A cane three blocks tall, with its bottom at y 4.
        run("block 2 4 0 reeds", "block 2 5 0 reeds", "block 2 6 0 reeds");
        module(CaneMode.class, true);
        String out = run("aim 2 4 0", "wait 1", "break 2 4 0");
        // Breaking the bottom block is cancelled with a chat message, and a block above it still
        // breaks.
        assertTrue(out, out.contains("[CHAT] (ValdeLin) Can't break bottom of cane\n[MAIN] break 2 4 0: cancelled"));
        assertTrue(run("aim 2 5 0", "wait 1", "break 2 5 0").contains(": broken"));
        module(CaneMode.class, false);
        // With the module off, the bottom block breaks again.
        assertTrue(run("aim 2 4 0", "wait 1", "break 2 4 0").contains(": broken"));
    }

    @Test
    public void caneCounterCountsLeftClickedCanePerServer() throws Exception {
        module(CaneCounter.class, true);
        run("server cane.a.net", "block 2 4 0 reeds", "block -2 4 1 reeds");
        // A left click on a cane block adds one.
        assertTrue(run("aim 2 4 0", "click 427 240", "release", "wait 1", "frame").contains(" 1 Cane\n"));
        // The click at 0 3 2 hits ground, not cane, so only the second cane adds to make 2.
        assertTrue(run("aim -2 4 1", "click 427 240", "release", "aim 0 3 2", "click 427 240", "release", "wait 1", "frame").contains(" 2 Cane\n"));
        // Each server has its own count, and the new one starts at 0.
        assertTrue(run("server cane.b.net", "wait 1", "frame").contains(" 0 Cane\n"));
    }

    @Test
    public void fullScreenMakesBorderlessDesktopWindow() throws Exception {
        // Without the module, the game goes to real fullscreen.
        assertTrue(run("fullscreen on", "wait 1", "display").contains("fullscreen=true"));
        run("fullscreen off");
        module(FullScreen.class, true);
        // With the module, fullscreen becomes a 1920x1080 window that is neither fullscreen nor
        // resizable; leaving it restores 854x480 and resizable.
        assertTrue(run("fullscreen on", "wait 1", "display").contains("display 1920x1080 fullscreen=false resizable=false"));
        assertTrue(run("fullscreen off", "wait 1", "display").contains("display 854x480 fullscreen=false resizable=true"));
    }

    @Test
    public void chunkBordersAtChunkCorners() throws Exception {
        assertFalse(run("player 8 4 8", "wait 4", "frame").contains("gl 1 968"));
        module(ChunkBorders.class, true);
        String out = run("wait 4", "frame");
        // With the player in chunk (0, 0), the vertical edges run at multiples of 16 from -80 to
        // 96, from y 0 to 256.
        assertTrue(out.contains("gl 1 968 #ffff0000 -80,0,-80 -80,256,-80 -64,0,-80 -64,256,-80 ") && out.contains(" 96,0,96 96,256,96"));
        // the Current Chunk key draws the player's chunk in its colour, follows the player, and goes with the key again
        module(ChunkBorders.class, true, "toggleCurrentChunk", new KeyBindSave(46));
        // KeyBindSave(46) binds the Current Chunk toggle to key code 46, which "key 46" presses.
        out = run("key 46", "wait 4", "frame");
        // The player's chunk spans 0 to 16 on x and z.
        assertTrue(out, out.contains("gl 1 8 #ff44ff00 0,0,0 0,256,0 16,0,0 16,256,0 0,0,16 0,256,16 16,0,16 16,256,16\n"));
        // Moving to x 24 shifts the drawn chunk to x 16 to 32.
        assertTrue(run("player 24 4 8", "wait 4", "frame").contains("gl 1 8 #ff44ff00 16,0,0 16,256,0 32,0,0 32,256,0 "));
        // Pressing the key again leaves an empty draw with no vertices.
        assertTrue(run("key 46", "wait 4", "frame").contains("gl 1 0 #ff44ff00\n"));
    }

    @Test
    public void hitBoxesAroundOtherPlayers() throws Exception {
        String id = spawn("Eve", "10 4 10");
        assertFalse(run("frame").contains("9.70,4,9.70"));
        module(HitBox.class, true, "chromaOutline", false, "colorOutline", 0xFF00FF00);
        String out = run("wait 1", "frame");
        // The outline lies 0.3 either side of Eve's x and z of 10, a box 0.6 wide drawn in the
        // green set above.
        assertTrue(out, out.contains("#ff00ff00 9.70,4,9.70 10.30,4,9.70 9.70,5.79,9.70 10.30,5.79,9.70 "));
        run("kill " + id);
    }
}
