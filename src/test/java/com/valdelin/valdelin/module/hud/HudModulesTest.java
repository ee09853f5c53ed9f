/*
 * Exercises each HUD module in the running game. A module is enabled and placed at (100, 50)
 * through its HudElement, and Main commands change the world or player. frame() then clears
 * Tessellator, calls HudManager.render() once and returns the recorded draw calls as text. The
 * game starts once per class, and reset runs before and after every test, disabling every HUD
 * module and restoring server, screen, keys, position, health and pack, so results don't depend on
 * test order. has() asserts substrings and returns the frame, so a test can add a negative check;
 * private settings are written with set() by reflection.
 */
package com.valdelin.valdelin.module.hud;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.EnumSave;
import com.valdelin.valdelin.managers.HudManager;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.module.other.pvp.ToggleSprint;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.Tessellator;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Each HUD module on the game Main runs, driven by Main's commands; the HUD is drawn by
 * HudManager.render() as the overlay event calls it each frame.
 */
public class HudModulesTest {

    static final Minecraft mc = Minecraft.func_71410_x();

    @BeforeClass
    public static void startGame() throws Exception {
        Main.tickMillis = 0;
        Main.start();
    }

    @Before
    @After
    public void reset() {
        for (HudElement<OrbitModule> e : hud().getHudElements())
            e.getParent().setEnabled(false);
        mc.serverData = null;
        mc.field_71476_x = null;
        // "hold N up" releases keys 17, 29 and 42 in case a test left them held, and "wait 1" lets
        // one tick apply these changes.
        cmd("screen none", "fly off", "hold 17 up", "hold 29 up", "hold 42 up", "release", "player 0.5 4 0.5 0 0", "health 20", "pack none", "wait 1");
    }

    static HudManager hud() {
        return Manager.getManager(HudManager.class);
    }

    static void cmd(String... commands) {
        for (String c : commands)
            Main.command(c);
    }

    /** Enables the loaded module of that class and puts its element at (100, 50). */
    static <T extends OrbitModule> T on(Class<T> type) {
        // Only the first element whose parent is an instance of type is used; if none matches, an
        // AssertionError fails the test.
        for (HudElement<OrbitModule> e : hud().getHudElements())
            if (type.isInstance(e.getParent())) {
                // Text lands 5 px in from this corner: FPS draws at (105, 55), and Coordinates'
                // lines step by 14 px, to 69 and 83.
                e.setX(100);
                e.setY(50);
                e.getParent().setEnabled(true);
                return type.cast(e.getParent());
            }
        throw new AssertionError(type + " has no element");
    }

    static void set(Object module, String field, Object value) throws Exception {
        // The field must be declared in the module's own runtime class; getDeclaredField does not
        // search superclasses.
        Field f = module.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(module, value);
    }

    /** Runs the commands, then draws the HUD once; returns what was drawn, a line each. */
    static String frame(String... commands) {
        cmd(commands);
        // Cleared first so the frame holds only the draw calls made by this render.
        Tessellator.clear();
        hud().render();
        // The trailing newline lets a test match " 35 FPS\n" as a line end even for the last line.
        return String.join("\n", Tessellator.frame) + "\n";
    }

    /** Asserts the frame drawn after the commands holds each part. */
    static String has(String frame, String... parts) {
        for (String part : parts)
            assertTrue(part + " not in\n" + frame, frame.contains(part));
        return frame;
    }

    static int lastEntity() {
        // Relies on a spawned entity being added at the end of field_72996_f, so this returns the
        // id of the newest one.
        return mc.field_71441_e.field_72996_f.get(mc.field_71441_e.field_72996_f.size() - 1).func_145782_y();
    }

    @Test
    public void fpsEntityCountAndOff() {
        on(FPS.class);
        Minecraft.debugFPS = 60;
        has(frame(), "text 105 55 #ffffffff 60 FPS");
        Minecraft.debugFPS = 35;
        has(frame(), " 35 FPS\n");
        on(EntityCount.class);
        int n = mc.field_71441_e.field_72996_f.size();
        has(frame(), " " + n + " Entities\n");
        // Spawning one tnt and waiting a tick must raise the count by exactly one.
        has(frame("spawn tnt 3 4 3", "wait 1"), " " + (n + 1) + " Entities\n");
        hud().getHudElements().forEach(e -> e.getParent().setEnabled(false));
        // With every module disabled nothing is drawn, and frame() returns just its trailing
        // newline.
        assertEquals("\n", frame());
    }

    @Test
    public void coordinatesDirectionAndCompass() throws Exception {
        Coordinates coords = on(Coordinates.class);
        set(coords, "showDirection", true);
        set(coords, "showBiome", true);
        // 100.7 shows as X: 100 and -20.3 as Z: -21, so each coordinate is floored, not cut toward
        // zero; yaw 90 reads W and -X.
        has(frame("player 100.7 4 -20.3 90 0", "wait 1"), "105 55 #ffffffff X: 100", "105 69 #ffffffff Y: 4", "105 83 #ffffffff Z: -21", "Biome: Plains", " W\n", " -X\n");
        has(frame("player -3 70 8 0 0", "wait 1"), " X: -3\n");
        set(coords, "horizontal", true);
        // In horizontal mode the three values share one line, drawn at (102, 52) instead of (105,
        // 55).
        has(frame(), "text 102 52 #ffffffff (-3, 70, 8)");
        coords.setEnabled(false);
        Direction direction = on(Direction.class);
        has(frame(), " SOUTH\n");
        has(frame("player -3 70 8 -90 0", "wait 1"), " EAST\n");
        direction.setEnabled(false);
        Compass compass = on(Compass.class);
        // At yaw 0 the compass strip shows E and no W; at yaw 90 it shows W and NW and no E.
        assertFalse(has(frame(), " E\n").contains(" W\n"));
        assertFalse(has(frame("player -3 70 8 90 0", "wait 1"), " W\n", " NW\n").contains(" E\n"));
        // Chroma off: the marker stays white; on: a fully saturated hue, never white
        has(frame(), "draw 6 3 #ffffffff 192,53,0 195,50,0 189,50,0");
        set(compass, "chromaToggle", true);
        // With chroma on, the marker must still start with the opaque "#ff" but must not be white.
        assertFalse(has(frame(), "draw 6 3 #ff").contains("draw 6 3 #ffffffff"));
    }

    @Test
    public void armorPotionsAndObsidian() {
        on(Armor.class);
        // If the last number is damage, 100 taken from the diamond helmet's 363 leaves 263, which
        // is 72% when truncated, drawn in green.
        has(frame("give 39 diamond_helmet 1 100"), "item 103 50 1xdiamond_helmet@100", "text 121 54 #ff00ff00 72%");
        has(frame("give 36 diamond_boots 1 400"), "diamond_boots", "#ffff0000 ");
        on(PotionEffects.class);
        // Amplifier 1 reads as "Speed II" and 60 s as 1:00; twenty more ticks take one second off,
        // giving 0:59.
        has(frame("effect moveSpeed 60 1"), "text 130 57 #ffffffff Speed II", "text 130 67 #00ffffff 1:00");
        has(frame("wait 20"), " 0:59\n");
        on(ObsidianCounter.class);
        // Obsidian is summed across slots, 64 + 10 = 74; replacing slot 5 with dirt leaves 64.
        has(frame("give 0 obsidian 64", "give 5 obsidian 10"), " 74 Obsidian\n");
        has(frame("give 5 dirt"), " 64 Obsidian\n");
    }

    @Test
    public void keystrokesShowHeldKeysAndClicks() throws Exception {
        Keystrokes keys = on(Keystrokes.class);
        set(keys, "backGround", true);
        // The held key's box turns #66ffffff, while the box at (101, 71) keeps the #96000000
        // background.
        has(frame("hold 17"), "rect 121 51 139 69 #66ffffff", "rect 101 71 119 89 #96000000");
        assertFalse(frame("hold 17 up").contains("#66ffffff"));
        Field mode = Keystrokes.class.getDeclaredField("keystrokesMode");
        mode.setAccessible(true);
        ((EnumSave<?>) mode.get(keys)).index = 3; // WASD_SNEAK_MOUSE
        // The extra frame() makes the first use happen before the clicks, so all three clicks are
        // counted.
        frame(); // CPS counts from its first use
        // Two clicks with the default button and one with button 1 give counts of 2 and 1, and the
        // box at (131, 91) stays lit while button 1 is held.
        has(frame("click 400 200", "release", "click 400 200", "release", "click 400 200 1"), " CPS: 2\n", " CPS: 1\n", "rect 131 91 159 109 #66ffffff");
        has(frame("release", "hold 42"), "rect 101 111 159 129 #66ffffff");
    }

    @Test
    public void comboCountsHitsOnAPlayerAndReachTheirDistance() {
        ComboDisplay combo = on(ComboDisplay.class);
        on(Reach.class);
        cmd("spawn player 3.5 4 0.5 Bob", "wait 1");
        int bob = lastEntity();
        has(frame("aim " + bob, "click 400 200", "release"), " Combo: 1\n", " 2.78 block(s)\n");
        // A second hit inside the combo cooldown leaves the count at 1; zeroing cooldown lets the
        // next hit count.
        has(frame("click 400 200", "release"), " Combo: 1\n");
        combo.cooldown = 0;
        has(frame("player 1.5 4 0.5", "aim " + bob, "click 400 200", "release"), " Combo: 2\n");
        // Taking damage (health 20 to 15) resets the combo to 0.
        has(frame("health 15", "wait 1"), " Combo: 0\n");
        combo.cooldown = 0;
        cmd("spawn tnt 0.5 4 2.5", "wait 1");
        // A hit on the tnt leaves the combo at 0, while Reach still reports its distance.
        has(frame("aim " + lastEntity(), "click 400 200", "release"), " Combo: 0\n", " 2.13 block(s)\n");
    }

    @Test
    public void movementSpeedAndToggleSprint() throws Exception {
        on(MovementSpeed.class);
        ToggleSprint sprint = on(ToggleSprint.class);
        set(sprint, "toggleSprint", true);
        has(frame("wait 1"), " 0 m/s\n", " [Standing Still]\n");
        has(frame("hold 17", "wait 2"), " 4.32 m/s\n", " [Walking]\n");
        // "key 29" latches sprint through ToggleSprint, so speed rises from 4.32 to 5.61 m/s and
        // the label marks it as toggled.
        has(frame("key 29", "wait 2"), " 5.61 m/s\n", " [Sprinting (Toggled)]\n");
    }

    @Test
    public void pingServerAndResourcePack() {
        on(Ping.class);
        on(ServerIP.class);
        on(ResourcePack.class);
        // reset() left serverData null, so ServerIP draws nothing, and the pack shows as Default.
        assertFalse(has(frame("ping 85"), " 85 ms\n", " Default\n").contains("ServerIP"));
        // The mixed-case address is shown in lower case.
        has(frame("ping 120", "server Play.Example.net", "pack Faithful"), " 120 ms\n", " ServerIP: play.example.net\n", " Faithful\n");
    }
}
