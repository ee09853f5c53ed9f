/*
 * Exercises the mod menu through the mouse and keys. GuiTestBase opens the menu, scrollTo finds a
 * module row in the page list, and a click opens that module's settings. Each test then clicks at
 * fixed offsets from a drawn setting name. It checks the result by reading the module's private
 * fields through reflection or by polling its saved JSON file. Several tests end with Esc (key 1),
 * which closes the menu, and the save happens on a worker thread.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.EnumSave;
import com.valdelin.valdelin.api.modules.config.KeyBindSave;
import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.cosmetics.CosmeticType;
import com.valdelin.valdelin.managers.CosmeticManager;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.managers.ModuleManager;
import com.valdelin.valdelin.module.hud.FPS;
import com.valdelin.valdelin.module.hud.Keystrokes;
import com.valdelin.valdelin.module.other.rendering.ChunkBorders;

import gui.components.ToggleComponent;
import gui.listener.ClickEventListener;
import gui.regions.GuiRegion;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;

import net.minecraft.client.main.Main;

import org.junit.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class MainGuiTest extends GuiTestBase {

    // page list at x 860..1140, settings names at x 1160, their editors at x 1340
    static final int LIST_X = 900, LIST_Y = 500;

    static FPS fps() {
        return Manager.getManager(ModuleManager.class).getModule(FPS.class);
    }

    /** Opens the menu and FPS's settings; returns where the setting's name is. */
    static float[] setting(String name) {
        return setting("FPS", name);
    }

    /**
     * Opens the menu afresh, scrolls the page list under LIST_X, LIST_Y until the module's name is
     * drawn, clicks that row and returns where the setting's name is drawn; it fails if either
     * name is never drawn.
     */
    static float[] setting(String module, String name) {
        openMenu();
        float[] row = scrollTo(module, LIST_X, LIST_Y);
        click(row[0] + 5, row[1] + 5);
        float[] at = find(name);
        assertNotNull(at);
        return at;
    }

    static Object field(String name) throws Exception {
        return field(fps(), name);
    }

    /**
     * Reads a field declared on the object's own class, private or not.
     */
    static Object field(Object module, String name) throws Exception {
        Field f = module.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(module);
    }

    /** Waits for the menu's save (a worker thread) to write the text into the module's file. */
    static void assertSaved(String fileName, String want) throws Exception {
        File file = new File("config/orbitv6/" + fileName + ".json");
        // Polls up to 100 x 20 ms, about two seconds, then asserts on a final read of the file.
        for (int i = 0; i < 100 && !new String(Files.readAllBytes(file.toPath())).contains(want); i++) {
            Thread.sleep(20);
        }
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains(want));
    }

    @Test
    public void menuShowsTabsAndModules() {
        openMenu();
        assertNotNull(find("MODS"));
        assertNotNull(find("SETTINGS"));
        // COSMETICS is not among the page tabs.
        assertNull(find("COSMETICS"));
        String first = Manager.getManager(ModuleManager.class).getOrbitModules().get(0).getName();
        assertNotNull(find(first));
    }

    @Test
    public void switchEnablesModuleAndEscSaves() throws Exception {
        openMenu();
        boolean was = fps().isEnabled();
        float[] row = scrollTo("FPS", LIST_X, LIST_Y);
        assertNotNull(find(was ? "ON" : "OFF"));
        // x 1120 lies near the right end of the page list, where the row's ON/OFF switch sits.
        click(1110 + 10, row[1] + 5);
        assertEquals(!was, fps().isEnabled());
        cmd("key 1");
        assertNull(mc.field_71462_r);
        // Esc closes the menu and turns keyboard repeat events back off.
        assertFalse(Keyboard.areRepeatEventsEnabled());
        assertSaved("fpshudmodule", "\"enabled\": " + !was);
    }

    @Test
    public void settingToggleFlips() throws Exception {
        float[] at = setting("Chroma");
        boolean was = (Boolean) field("chromaToggle");
        // Editors start at x 1340; the click lands 10 right of that edge and 8 below the name's
        // top, inside its row.
        click(1340 + 10, at[1] + 8);
        assertEquals(!was, field("chromaToggle"));
    }

    /** A module whose toggle is a boxed Boolean. */
    static class BoxedToggle extends OrbitModule {
        /**
         * The field is a boxed Boolean starting at false, so the toggle has to flip a Boolean
         * object as well as a primitive.
         */
        Boolean on = false;
        protected String[] setAliases() { return null; }
        public HudElement<OrbitModule> getHudElement() { return null; }
        public String getName() { return "Boxed"; }
        public String getDescription() { return ""; }
        public Object getDescriptor() { return null; }
        public EnumModuleCategory getCategory() { return OTHER; }
    }

    @Test
    public void boxedBooleanToggleFlips() throws Exception {
        BoxedToggle module = new BoxedToggle();
        ToggleComponent toggle = ToggleComponent.create(new GuiRegion(0, 0, 20, 20), module, BoxedToggle.class.getDeclaredField("on"));
        // LWJGL mouse y counts up from the window's bottom, so 1070 is 10 below the top of the
        // 1080-high window, inside the 20x20 region; the listener runs between a queued press and
        // release, as in a real click.
        Mouse.addEvent(0, true, 10, 1070, 0);
        Mouse.next();
        toggle.getListeners(ClickEventListener.class).get(0).mouseEvent(toggle);
        Mouse.addEvent(0, false, 10, 1070, 0);
        Mouse.next();
        assertEquals(true, module.on);
    }

    @Test
    public void sliderDragFollowsTheMouseUntilRelease() throws Exception {
        float[] at = setting("Background Alpha");
        IntSave save = (IntSave) field("backgroundAlpha");
        int y = (int) at[1] + 8;
        // Pressing at the slider's left end sets its lowest value, 1.
        cmd("move 1340 " + y, "click 1340 " + y);
        Main.frame();
        assertEquals(1, (int) save.value);
        // a move is no release: the drag goes on
        cmd("move 1500 " + y);
        Main.frame();
        // Past the right end the value stops at 255.
        assertEquals(255, (int) save.value);
        cmd("move 1385 " + y);
        Main.frame();
        int mid = save.value;
        assertTrue(mid > 100 && mid < 160);
        // After the release, moving back to 1340 no longer changes the value.
        cmd("release", "move 1340 " + y);
        Main.frame();
        assertEquals(mid, (int) save.value);
    }

    @Test
    public void colourIsPicked() throws Exception {
        float[] at = setting("Color");
        int was = fps().color;
        click(1340 + 10, at[1] + 8);
        // the centre of the picker square (65 right of the swatch, 60 up, 100x100)
        float px = 1340 + 65 + 50, py = at[1] - 11;
        // The mouse hovers first and then clicks the square's centre; the top byte, read with >>>
        // 24 so no sign is carried, is the alpha, which picking leaves unchanged.
        cmd("move " + (int) px + " " + (int) py);
        Main.frame();
        click(px, py);
        assertNotEquals(was, fps().color);
        assertEquals(was >>> 24, fps().color >>> 24);
    }

    @Test
    public void keySetInTheMenuDrivesItsModule() throws Exception {
        ChunkBorders borders = Manager.getManager(ModuleManager.class).getModule(ChunkBorders.class);
        borders.setEnabled(true);
        float[] at = setting("Chunk Borders", "Toggle Borders");
        KeyBindSave save = (KeyBindSave) field(borders, "toggleChunkBorders");
        // Starts from key 30 so clearing it to 0 can be seen.
        save.keyBind = 30;
        // Esc while waiting clears the key and leaves the menu open
        click(1340 + 10, at[1] + 8);
        cmd("key 1");
        assertNotNull(mc.field_71462_r);
        assertEquals(0, save.keyBind);
        click(1340 + 10, at[1] + 8);
        // The first 48 ends the wait and becomes the key, and Esc then closes the menu, so the
        // second 48 reaches the module rather than the editor.
        cmd("key 48", "key 1", "key 48");
        assertEquals(48, save.keyBind);
        assertFalse((Boolean) field(borders, "chunkBordersToggled"));
    }

    @Test
    public void choiceStepsBothWaysWrapsAndIsSaved() throws Exception {
        float[] at = setting("Keystrokes", "KeyStroke Mode");
        // arrows at the editor's ends, 1340..1360 and 1470..1490
        for (int x : new int[] {1480, 1480, 1350, 1350, 1350}) {
            click(x, at[1] + 8);
        }
        // Two steps right, then three left, leave the choice one step left of where it began:
        // WASD_SNEAK_MOUSE, saved as index 3.
        EnumSave<?> mode = (EnumSave<?>) field(Manager.getManager(ModuleManager.class).getModule(Keystrokes.class), "keystrokesMode");
        assertEquals("WASD_SNEAK_MOUSE", mode.getCurrent());
        cmd("key 1");
        assertSaved("keyStrokesHud", "\"index\": 3");
    }

    @Test
    public void categoryIconShowsOnlyItsModules() {
        openMenu();
        // icons 16x16 at x 824, from y 340 every 26: ALL, FACTIONS, SCHEMATICA, FPS, OTHER, HUD
        click(832, 426);
        assertNotNull(find("Chunk Queue"));
        assertNull(find("Alerts"));
        click(832, 478);
        assertNotNull(find("FPS"));
        assertNull(find("Chunk Queue"));
        click(832, 348);
        cmd("key 1");
    }

    @Test
    public void settingsAndCosmeticsPagesOpen() {
        // Gives the player one cloak so the cosmetics page has an entry to list.
        Manager.getManager(CosmeticManager.class).getCurrentCosmetics().put(CosmeticType.CLOAK, Collections.singletonList("galaxy"));
        openMenu();
        float[] settings = find("SETTINGS");
        click(settings[0] + 5, settings[1] + 5);
        // The settings page hides the module list.
        assertNull(find("FPS"));
        // the cosmetic button under the player
        click(510, 700);
        assertNotNull(find("Cloaks"));
        assertNotNull(find("galaxy"));
        assertNull(find("Emotes"));
        cmd("key 1");
    }
}
