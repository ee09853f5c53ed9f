/*
 * Tests the HUD editor: opening it with a bound key, dragging the FPS element with the mouse and
 * waiting for its saved position, and counting the draw lines its previews and handle produce.
 */
package gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.valdelin.valdelin.api.hud.HudElement;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.managers.ModuleManager;
import com.valdelin.valdelin.module.hud.FPS;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.Tessellator;

import org.junit.Test;

public class GuiHudEditorTest extends GuiTestBase {

    @Test
    public void openHudKeyOpensEditorAndDragMovesElement() throws Exception {
        // Binds key 35 to the Open Hud action with Main's bind command, then presses it.
        cmd("bind 35 Open Hud", "key 35");
        assertTrue(mc.field_71462_r instanceof GuiHudEditor);

        HudElement<OrbitModule> fps = Manager.getManager(ModuleManager.class).getModule(FPS.class).getHudElement();
        fps.setX(700);
        fps.setY(700);
        fps.setWidth(60);
        fps.setHeight(20);
        // Hovering inside the element's 700..760 by 700..720 box makes the editor draw the
        // element's name.
        cmd("move 710 710");
        Main.frame();
        String label = null;
        for (String line : Tessellator.frame) {
            if (line.startsWith("text ") && line.contains(" FPS(")) {
                label = line;
            }
        }
        assertNotNull("hovered element is named", label);

        // Press at 710,710, drag to 810,760, then release: the offset of 100,50 moves the element
        // from 700,700 to 800,750.
        cmd("click 710 710");
        Main.frame();
        cmd("move 810 760");
        Main.frame();
        cmd("release");
        Main.frame();
        assertEquals(800, fps.getX());
        assertEquals(750, fps.getY());

        cmd("key 1");
        File file = new File("config/orbitv6/fpshudmodule.json");
        // Esc closes the editor; the file is written off the test thread, so it is polled for up
        // to 100 x 20 ms until the new x shows.
        for (int i = 0; i < 100 && !new String(Files.readAllBytes(file.toPath())).contains("800"); i++) {
            Thread.sleep(20);
        }
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("800"));
    }

    @Test
    public void previewsDrawEveryElementAndTheHandleIsAFullQuad() {
        GuiHudEditor editor = new GuiHudEditor();
        HudElement<OrbitModule> fps = Manager.getManager(ModuleManager.class).getModule(FPS.class).getHudElement();
        Tessellator.clear();
        editor.renderPreviews(Arrays.asList(fps, fps));
        // Two previews, both of the same element, give ten draw lines.
        assertEquals(10, Tessellator.frame.size());
        Tessellator.clear();
        editor.drawBottomRect(10, 20, 5, 5, -1);
        // The handle is one draw of four corners spanning x..x+width and y..y+height, here 10..15
        // by 20..25, in white from the -1 colour.
        assertEquals("draw 7 4 #ffffffff 10,25,0 15,25,0 15,20,0 10,20,0", Tessellator.frame.get(0));
    }
}
