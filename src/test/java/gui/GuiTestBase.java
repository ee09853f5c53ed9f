package gui;

import static org.junit.Assert.assertNotNull;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.Tessellator;

import org.junit.BeforeClass;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

/**
 * Starts the mod as Main does, in a 1920x1080 window, and drives the open screen with Main's
 * commands.
 */
public abstract class GuiTestBase {

    static final Minecraft mc = Minecraft.func_71410_x();

    @BeforeClass
    public static void startGame() throws Exception {
        Main.tickMillis = 0;
        Main.start();
        // Both the display and mc's size fields are set, so screens lay out at the 1920x1080 the
        // tests' pixel coordinates assume.
        Display.setDisplayMode(new DisplayMode(1920, 1080));
        mc.field_71443_c = 1920;
        mc.field_71440_d = 1080;
    }

    static void cmd(String... commands) {
        for (String c : commands) {
            Main.command(c);
        }
    }

    /**
     * Draws one frame and returns where the exact text was drawn ({x, y}), or null.
     */
    static float[] find(String text) {
        Main.frame();
        for (String line : Tessellator.frame) {
            // Splitting into at most five parts keeps drawn text that holds spaces whole in p[4].
            // The length check runs before p[4] is read.
            String[] p = line.split(" ", 5);
            if (p[0].equals("text") && p.length == 5 && p[4].equals(text)) {
                return new float[] {Float.parseFloat(p[1]), Float.parseFloat(p[2])};
            }
        }
        return null;
    }

    /**
     * Scrolls the list under (x, y) down until the text shows, then returns where it is.
     */
    static float[] scrollTo(String text, int x, int y) {
        cmd("move " + x + " " + y);
        float[] at = find(text);
        // At most 30 scrolls of -120 are tried before the assertion fails.
        for (int i = 0; at == null && i < 30; i++) {
            cmd("scroll -120");
            at = find(text);
        }
        assertNotNull(text + " never shown", at);
        return at;
    }

    static void click(float x, float y) {
        cmd("move " + (int) x + " " + (int) y, "click " + (int) x + " " + (int) y, "release");
        Main.frame();
    }

    static void openMenu() {
        mc.func_147108_a(new MainGui());
        float[] mods = find("MODS");
        // A text line gives the label's top-left, so 5 is added to land inside it.
        click(mods[0] + 5, mods[1] + 5);
    }
}
