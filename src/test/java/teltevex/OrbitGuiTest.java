/*
 * Checks OrbitGui's layout and its click handling at 1920x1080 against the drawn frame. open()
 * reopens the screen on the MODS page before each test. frame() draws once and copies the recorded
 * lines. The tests compare exact rect and text lines, or click at positions computed from the
 * layout constants. The selected page and the search callback are static fields of OrbitGui, so
 * tests reset them and read them there.
 */
package teltevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.managers.ModuleManager;

import gui.pages.EnumPage;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.Tessellator;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

import teltevex.fonts.OrbitFonts;

/**
 * In a 1920x1080 window the percentages give: panel (364,194) 1192x692; page area (682,268) 854 wide,
 * its page bar 30 high with five 134-wide names from x 804; the page (682,298) 854x573, modules in
 * columns of twenty 28-high rows.
 */
public class OrbitGuiTest {

    /**
     * Pixel positions from the layout in the class comment, used both to predict where text is
     * drawn and to aim clicks.
     */
    static final int BAR_X = 804, BAR_Y = 268, NAME_W = 134, PAGE_Y = 298, ROW_H = 28;

    @BeforeClass
    public static void startGame() throws Exception {
        Main.tickMillis = 0;
        Main.start();
        Display.setDisplayMode(new DisplayMode(1920, 1080));
        Minecraft.func_71410_x().field_71443_c = 1920;
        Minecraft.func_71410_x().field_71440_d = 1080;
    }

    @Before
    public void open() {
        // selectedPage is static and outlives the screen, so it is set back to MODS before the
        // screen reopens; otherwise a test that switched pages would leave the next test on that
        // page.
        OrbitGui.selectedPage = EnumPage.MODS;
        Main.command("screen teltevex.OrbitGui");
    }

    static List<String> frame() {
        Main.frame();
        return new ArrayList<>(Tessellator.frame);
    }

    /** The "text x y #argb" line of the exact string, or null. */
    static String text(String s) {
        return text(frame(), s);
    }

    static String text(List<String> frame, String s) {
        for (String line : frame) {
            // Compares the fifth space-separated part exactly, so a label that merely contains the
            // string does not match.
            if (line.startsWith("text ") && line.split(" ", 5)[4].equals(s)) return line;
        }
        return null;
    }

    static void click(int x, int y) {
        Main.command("click " + x + " " + y);
        Main.command("release");
    }

    static List<OrbitModule> modules() {
        return Manager.getManager(ModuleManager.class).getOrbitModules();
    }

    @Test
    public void opensWithPageBarAndModulesPage() {
        List<String> frame = frame();
        assertTrue(frame.contains("rect 364 194 1556 886 #e6b4b4b4"));
        assertTrue(frame.contains("rect 682 298 1536 871 #ff232323"));
        String[] names = {"MODS", "MACROS", "GROUPS", "PROFILES", "SETTINGS"};
        for (int i = 0; i < names.length; i++) {
            // Each name is centred in its 134-wide slot: slot start BAR_X + 134 * i plus half the
            // spare width, measured with the size-24 Montserrat font, at y BAR_Y + 10.
            int x = BAR_X + NAME_W * i + (NAME_W - OrbitFonts.getFont(OrbitFonts.MONTSERRAT, OrbitFonts.FontSize._24).getStringWidth(names[i])) / 2;
            assertTrue(names[i], frame.contains("text " + x + " " + (BAR_Y + 10) + " #ffffffff " + names[i]));
        }
        assertNull(text("COSMETICS"));
        // first module: column padding 10 + row padding 5, centred in its row
        assertTrue(text(modules().get(0).getName()).startsWith("text 697 " + (PAGE_Y + 9) + " "));
        // (n + 19) / 20 is the column count rounded up, e.g. 45 modules give 3 columns of 854 / 3
        // = 284 each; module 20 heads the second column, so at least 21 modules are needed.
        int columnW = 854 / ((modules().size() + 19) / 20);
        assertTrue(text(modules().get(20).getName()).startsWith("text " + (697 + columnW) + " " + (PAGE_Y + 9) + " "));
    }

    @Test
    public void clickOnPageNameSwitchesPage() {
        // 804 + 536 + 60 = 1400 lies inside the fifth slot, SETTINGS, and y 283 is mid-bar.
        click(BAR_X + NAME_W * 4 + 60, BAR_Y + 15);
        assertEquals(EnumPage.SETTINGS, OrbitGui.selectedPage);
        assertNull(text(modules().get(0).getName()));
        // On the settings page there is no search callback.
        assertNull(OrbitGui.searchBarCallBack);
        click(BAR_X + 60, BAR_Y + 15);
        assertEquals(EnumPage.MODS, OrbitGui.selectedPage);
        assertNotNull(text(modules().get(0).getName()));
    }

    @Test
    public void clickOnModuleSwitchesIt() {
        OrbitModule module = modules().get(1);
        boolean was = module.isEnabled();
        // y 298 + 28 + 10 = 336 falls in the second row, which holds module 1.
        click(700, PAGE_Y + ROW_H + 10);
        assertEquals(!was, module.isEnabled());
        // Enabled names are drawn in #ffffffff and disabled ones in #e6b4b4b4.
        assertTrue(text(module.getName()).contains(module.isEnabled() ? "#ffffffff" : "#e6b4b4b4"));
        click(700, PAGE_Y + ROW_H + 10);
        assertEquals(was, module.isEnabled());
    }

    @Test
    public void searchCallbackNarrowsList() {
        List<OrbitModule> found = Manager.getManager(ModuleManager.class).getModulesFiltered("sprint");
        // Feeds the search string straight to the callback the MODS page set, then counts which
        // module names are drawn.
        OrbitGui.searchBarCallBack.accept("sprint");
        List<String> frame = frame();
        int shown = 0;
        for (OrbitModule module : modules()) {
            if (text(frame, module.getName()) != null) shown++;
        }
        assertEquals(found.size(), shown);
        assertTrue(shown < modules().size());
        assertNotNull(text("Toggle Sprint"));
    }

    @Test
    public void hudDrawsWhatTheProfileLoaded() {
        ModuleManager manager = Manager.getManager(ModuleManager.class);
        // Each profile switches on one module with its HUD box; its text is drawn 5 in from the
        // box's x and y, so 300,200 gives 305,205.
        manager.useProfile(new JsonParser().parse("{\"Coordinates\": {\"enabled\": true, \"hudInfo\": {\"x\": 300, \"y\": 200, \"width\": 0, \"height\": 0, \"scale\": 1.0}}}").getAsJsonObject());
        assertTrue(frame().stream().anyMatch(line -> line.startsWith("text 305 205 #ffffffff X: ")));
        manager.useProfile(new JsonParser().parse("{\"FPS\": {\"enabled\": true, \"hudInfo\": {\"x\": 40, \"y\": 60, \"width\": 0, \"height\": 0, \"scale\": 1.0}}}").getAsJsonObject());
        List<String> frame = frame();
        assertTrue(frame.stream().anyMatch(line -> line.startsWith("text 45 65 ") && line.endsWith(" FPS")));
        // The second profile does not mention Coordinates, and its line is no longer drawn.
        assertTrue(frame.stream().noneMatch(line -> line.contains(" X: ")));
    }
}
