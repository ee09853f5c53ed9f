/*
 * Drives the running game through Main's text commands with the module enabled, checking that each
 * feature reacts when the server is set to MC and stays quiet on OTHER. setUp starts the game with
 * a zero tick interval, enables the module and waits one tick. Each test then switches its
 * feature's private boolean on by reflection. run captures everything printed to System.out during
 * the commands and one frame, then appends Tessellator.frame's draw lines, so assertions match
 * plain text. tearDown disables the module and empties the static pet map and FRally, whose
 * contents would otherwise outlive the test.
 */
package com.valdelin.valdelin.module.factions.pvp;

import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.managers.ModuleManager;
import com.valdelin.valdelin.module.factions.pvp.minecadia.FRally;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.Tessellator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

/** Minecadia's jobs from the start: each feature on a minecadia address, and the same input elsewhere. */
public class MinecadiaJobsTest {

    /**
     * Each is passed as a "server ..." command; switching between them is how a test shows the
     * feature fires on one and not the other.
     */
    static final String MC = "server play.minecadia.com", OTHER = "server play.example.net";
    final Minecraft mc = Minecraft.func_71410_x();
    Minecadia module;

    @Before
    public void setUp() throws Exception {
        Main.tickMillis = 0;
        Main.start();
        module = Manager.getManager(ModuleManager.class).getModule(Minecadia.class);
        module.setEnabled(true);
        // Cleared so a value left by an earlier test does not carry into this one.
        mc.field_71476_x = null;
        Main.command("wait 1"); // the player joins the world
    }

    @After
    public void tearDown() {
        module.setEnabled(false);
        Minecadia.pets.clear();
        FRally.clear();
    }

    void on(String field) throws Exception {
        // getDeclaredField finds only fields declared in Minecadia itself, not inherited ones; an
        // unknown name throws NoSuchFieldException.
        java.lang.reflect.Field f = Minecadia.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(module, true);
    }

    /** Runs the commands, then one frame; returns what was drawn and printed. */
    static String run(String... commands) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The buffer is swapped in and System.out is restored in finally, so a failing command
        // cannot leave output redirected for later tests.
        System.setOut(new PrintStream(out, true));
        try {
            for (String c : commands)
                Main.command(c);
            Main.frame();
        } finally {
            System.setOut(old);
        }
        // The printed text is followed directly by the draw lines, with no separator between them.
        return out + String.join("\n", Tessellator.frame);
    }

    @Test
    public void rightClickWithPetStartsItsCooldownOnHud() throws Exception {
        on("petToggle");
        String pet = "give 0 skull 1 {\"display\":{\"Name\":\"\u00a76Cat [Level 10]\",\"Lore\":[\"\u00a77A loyal friend\",\"\u00a77Cooldown: 10-20 seconds\"]}}";
        // On the other server, clicking with the pet in hand must draw no item on the HUD.
        assertFalse(run(OTHER, pet, "click 400 200 1", "release").contains("item "));
        // After switching server, a click with the same pet still in hand starts its cooldown.
        run(MC, "click 400 200 1", "release");
        // 10-20 seconds at level 10: 10 + 10 / 100 * 10 = 11 s; 2-3 minutes: 120 + 60 / 100 * 10 = 126 s
        String f = run(pet.replace("Cat", "Cow").replace("10-20 seconds", "2-3 minutes"), "click 400 200 1", "release");
        // The pattern needs the first cooldown as 10.x or 11.x and the second as 125.x or 126.x,
        // in that order, both drawn white; \b stops a longer number from matching.
        assertTrue(f, f.matches("(?s).*#ffffffff 1[01]\\.\\d\\b.*#ffffffff 12[56]\\.\\d\\b.*"));
        // the first pet expires while the HUD iterates both (these two keys sit side by side in the map's table)
        Minecadia.pets.values().iterator().next().cdMS -= 12000;
        // With no commands, run only draws one more frame.
        f = run();
        assertTrue(f, f.matches("(?s).*#ffffffff 0\\.0\\b.*#ffffffff 12[56]\\.\\d\\b.*"));
        // The expired pet shows 0.0 in that frame and is then dropped from the map, leaving one
        // entry.
        assertEquals(1, Minecadia.pets.size());
    }

    @Test
    public void noPetsLineWithNoTrackedPetInHandIsRead() {
        PrintStream old = System.err;
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        System.setErr(new PrintStream(err, true));
        try {
            // Only checks that handling the chat line prints no exception to System.err;
            // System.err is restored in finally.
            run(MC, "chat Pets \u00bb You cannot use pets in non-PvP regions!");
        } finally {
            System.setErr(old);
        }
        assertFalse(err.toString(), err.toString().contains("Exception"));
    }

    @Test
    public void soulModeChatLineShowsItsLabel() throws Exception {
        on("soulToggle");
        Main.command("give 5 emerald");
        String enabled = "chat Enchants \u00bb You have enabled Soul Mode. Your active Soul enchants will now start procing!";
        assertFalse(run(OTHER, enabled).contains("Soul Mode: "));
        // The label is drawn at (161, 160) with its formatting codes, the state word in green.
        assertTrue(run(MC, enabled).contains("text 161 160 #00ffffff \u00a7f\u00a7lSoul Mode: \u00a7a\u00a7lEnabled"));
        assertTrue(run("chat Enchants \u00bb You have disabled Soul Mode. Your active Soul enchants will no longer proc!").contains("Soul Mode: \u00a7c\u00a7lDisabled"));
    }

    @Test
    public void nameGetsItsArmourSetPrefix() throws Exception {
        on("armorToggle");
        String name = "name " + mc.field_71439_g.func_70005_c_();
        // Slot 38 gets a chestplate whose lore carries a set-bonus line; the expected prefix takes
        // its set word from that lore.
        Main.command("give 38 diamond_chestplate 1 {\"display\":{\"Name\":\"Plate\",\"Lore\":[\"\u00a76\u00a7lBARD SET BONUS\"]}}");
        String o = run(OTHER, name);
        // On the other server the name keeps no prefix.
        assertTrue(o, o.contains("[NAME] Player"));
        assertTrue(run(MC, name).contains("[NAME] \u00a78[\u00a76\u00a7lBard\u00a78] \u00a7fPlayer"));
        // no known lore: the first word of the item's name
        Main.command("give 38 diamond_chestplate 1 {\"display\":{\"Name\":\"\u00a7b\u00bb Orc Chestplate\",\"Lore\":[\"x\"]}}");
        o = run(name);
        assertTrue(o, o.contains("[NAME] \u00a78[Orc\u00a78] \u00a7fPlayer"));
    }

    /** Sets the rally point as FRally's parser does from the rally chat line. */
    static void rally(long set) {
        // Sets the point (100, 64, -200), the time it was set and the active flag; the time passed
        // decides whether the clear timeout has already run out.
        FRally.rallyPoint.func_181079_c(100, 64, -200);
        FRally.last.set(set);
        FRally.active.set(true);
    }

    @Test
    public void rallyPointDrawnInItsColourUntilClearedByKeyOrTime() throws Exception {
        on("rallyToggle");
        // Binds key code 46 to the clear key, which "key 46" presses later.
        module.rallyClearKey.keyBind = 46;
        module.color = 0xff00ff00;
        rally(System.currentTimeMillis());
        assertFalse(run(OTHER).contains("gl 1 24"));
        String f = run(MC, "wait 1");
        // One quad from (100, 64, -200) to (101, 65, -200), one block wide and tall, drawn in
        // module.color.
        assertTrue(f, f.contains("gl 1 24 #ff00ff00 100,64,-200 101,64,-200 100,65,-200 101,65,-200"));
        assertFalse(run("key 46").contains("gl 1 24"));
        // 60001 ms is one past the limit, so the next tick must drop the point.
        rally(System.currentTimeMillis() - 60001); // F Rally Clear Time: 60 s
        assertFalse(run("wait 1").contains("gl 1 24"));
    }
}
