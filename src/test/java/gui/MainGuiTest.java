package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valdelin.valdelin.api.modules.config.numbers.IntSave;
import com.valdelin.valdelin.cosmetics.CosmeticType;
import com.valdelin.valdelin.managers.CosmeticManager;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.managers.ModuleManager;
import com.valdelin.valdelin.module.hud.FPS;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Collections;

import net.minecraft.client.main.Main;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

public class MainGuiTest extends GuiTestBase {

    // page list at x 860..1140, settings names at x 1160, their editors at x 1340
    static final int LIST_X = 900, LIST_Y = 500;

    static FPS fps() {
        return Manager.getManager(ModuleManager.class).getModule(FPS.class);
    }

    /** Opens the menu and FPS's settings; returns where the setting's name is. */
    static float[] setting(String name) {
        openMenu();
        float[] row = scrollTo("FPS", LIST_X, LIST_Y);
        click(row[0] + 5, row[1] + 5);
        float[] at = find(name);
        assertNotNull(at);
        return at;
    }

    static Object field(String name) throws Exception {
        Field f = FPS.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(fps());
    }

    @Test
    public void menuShowsTabsAndModules() {
        openMenu();
        assertNotNull(find("MODS"));
        assertNotNull(find("SETTINGS"));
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
        click(1110 + 10, row[1] + 5);
        assertEquals(!was, fps().isEnabled());
        cmd("key 1");
        assertNull(mc.field_71462_r);
        assertFalse(Keyboard.areRepeatEventsEnabled());
        File file = new File("config/orbitv6/fpshudmodule.json");
        String want = "\"enabled\": " + !was;
        for (int i = 0; i < 100 && !new String(Files.readAllBytes(file.toPath())).contains(want); i++) {
            Thread.sleep(20);
        }
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains(want));
    }

    @Test
    public void settingToggleFlips() throws Exception {
        float[] at = setting("Chroma");
        boolean was = (Boolean) field("chromaToggle");
        click(1340 + 10, at[1] + 8);
        assertEquals(!was, field("chromaToggle"));
    }

    @Test
    public void sliderDragFollowsTheMouseUntilRelease() throws Exception {
        float[] at = setting("Background Alpha");
        IntSave save = (IntSave) field("backgroundAlpha");
        int y = (int) at[1] + 8;
        cmd("move 1340 " + y, "click 1340 " + y);
        Main.frame();
        assertEquals(1, (int) save.value);
        // a move is no release: the drag goes on
        cmd("move 1500 " + y);
        Main.frame();
        assertEquals(255, (int) save.value);
        cmd("move 1385 " + y);
        Main.frame();
        int mid = save.value;
        assertTrue(mid > 100 && mid < 160);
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
        cmd("move " + (int) px + " " + (int) py);
        Main.frame();
        click(px, py);
        assertNotEquals(was, fps().color);
        assertEquals(was >>> 24, fps().color >>> 24);
    }

    @Test
    public void settingsAndCosmeticsPagesOpen() {
        Manager.getManager(CosmeticManager.class).getCurrentCosmetics().put(CosmeticType.CLOAK, Collections.singletonList("galaxy"));
        openMenu();
        float[] settings = find("SETTINGS");
        click(settings[0] + 5, settings[1] + 5);
        assertNull(find("FPS"));
        // the cosmetic button under the player
        click(510, 700);
        assertNotNull(find("Cloaks"));
        assertNotNull(find("galaxy"));
        assertNull(find("Emotes"));
        cmd("key 1");
    }
}
