/*
 * Builds a scrollable, clickable list of the schematic folder being browsed. init() clears and
 * refills the shared entry list: a ".." entry when below the configured schematic directory, one
 * entry per subfolder, then one per .schematic file or a "No Schematics" placeholder. It then
 * places each entry as a centered label inside a vertical scroll. A click goes to loadSchematic,
 * which either moves currentDirectory and calls init() again, or loads the file on a new thread.
 * currentDirectory and the entry list are static, so all instances share them and the browsed
 * folder persists between openings.
 */
package LORVANIA;

import com.github.galroren.schematica.Schematica;
import com.github.galroren.schematica.client.gui.load.GuiSchematicEntry;
import com.github.galroren.schematica.handler.ConfigurationHandler;
import com.github.galroren.schematica.world.schematic.SchematicUtil;
import com.valdelin.valdelin.util.Vec4f;

import gui.CustomGui;
import gui.annotations.OrbitCustomUI;
import gui.components.Component;
import gui.components.LabelComponent;
import gui.components.VerticalScroll;
import gui.fonts.GuiFont;
import gui.listener.ClickEventListener;
import gui.regions.GuiRegion;
import gui.util.MouseWrapper;
import gui.util.TextAlignment;
import gui.util.Vec2f;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;

@OrbitCustomUI(name = "tempschemgui")
public class SchemGui extends CustomGui {

    /**
     * Rebuilt by every init() call; it holds only the scroll, and the labels are added as the
     * scroll's children.
     */
    LinkedList<Component> componentList = new LinkedList<>();
    @Override
    protected LinkedList<Component>[] getComponents() {
        return getComponentsLists(componentList);
    }

    /**
     * Varargs packs the given lists into an array, so no generic array has to be created directly.
     */
    private LinkedList<Component>[] getComponentsLists(LinkedList<Component>... lists) {
        return lists;
    }

    @Override
    protected void init() {
        componentList.clear();

        Vec2f center = getCenter();
        // The box starts at half the center point and spans the center's size; with center (400,
        // 300) it sits at (200, 150) and is 400 by 300.
        float x = center.x / 2;
        float y = center.y / 2;

        float wid = center.x;
        float height = center.y;

        GuiRegion boxRegion = new GuiRegion(x, y, wid, height);

        // The scroll bar sits 4 units right of the box, is 1 unit wide and takes the box as its
        // scrolled area.
        GuiRegion scrollRegion = boxRegion.offset(wid + 4, 0);
        scrollRegion.width = 1;

        VerticalScroll scroll = new VerticalScroll(scrollRegion,new Vec4f(0,0,0,1), new Vec4f(0,0,0,1), boxRegion);
        componentList.add(scroll);

        // Cleared before refilling because the list is static and init() runs again after each
        // folder change.
        schematicFiles.clear();

        try {
            // A way back up is offered only away from the configured schematic directory; if this
            // check throws, the trace is printed and the entry is left out.
            if (!currentDirectory.getCanonicalPath().equals(ConfigurationHandler.schematicDirectory.getAbsolutePath())) {
                schematicFiles.add(new GuiSchematicEntry("..", Items.field_151129_at, 0, true));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        // listFiles returns null when the path can't be listed as a directory, and then no folder
        // entries are added.
        File[] folders = currentDirectory.listFiles(File::isDirectory);
        if (folders == null) {
            System.out.println("Schematic List Directories returned new.");
        } else {
            for (File folder : folders) {
                if (folder != null)
                {
                    File[] folderFiles = folder.listFiles((pathname -> pathname.getName().endsWith(".schematic")));
                    // Folders holding no .schematic file get a different icon from those holding
                    // at least one.
                    Item item = folderFiles == null || folderFiles.length == 0 ? Items.field_151133_ar : Items.field_151131_as;
                    schematicFiles.add(new GuiSchematicEntry(folder.getName(), item, 0, true));
                }
            }
        }
        File[] schemfiles = currentDirectory.listFiles((pathname -> pathname.getName().endsWith(".schematic")));
        if (schemfiles == null || schemfiles.length == 0) {
            schematicFiles.add(new GuiSchematicEntry("No Schematics", Blocks.field_150346_d, 0, false));
        } else {
            // A file whose icon fails to load has its error printed and is left out of the list.
            for (File schematicFile : schemfiles)
                try {
                    schematicFiles.add(new GuiSchematicEntry(schematicFile.getName(), SchematicUtil.getIconFromFile(schematicFile), false));
                } catch (Throwable err) {
                    err.printStackTrace();
                }
        }

        // Labels are 30 high and spaced 50 apart, starting 50 below the box top; with y at 150 the
        // first two labels sit at 200 and 250.
        y += 50;
        for (GuiSchematicEntry schematicFile : schematicFiles) {
            GuiRegion gr = new GuiRegion(x, y, wid, 30);

            LabelComponent labelComponent = new LabelComponent(gr, schematicFile.getName())
                    .setFontAndSize(GuiFont.ROBOTO, 30)
                    .setAlignment(TextAlignment.Horizontal.CENTER, TextAlignment.Vertical.CENTER);

            // Each listener captures its own entry, so a click acts on that label's entry; only a
            // click that MouseWrapper accepts is reported as handled.
            labelComponent.addListener(new ClickEventListener(clickedComponent -> {
                if (MouseWrapper.validClick(clickedComponent)) {
                    loadSchematic(schematicFile);
                    return true;
                }
                return false;
            }));

            scroll.addChildren(labelComponent);

            y += 50;
            System.out.println("added");
        }
    }

    private static File currentDirectory = ConfigurationHandler.schematicDirectory;
    private static File lastDir = ConfigurationHandler.schematicDirectory;
    private static final List<GuiSchematicEntry> schematicFiles = new LinkedList<>();

    private void loadSchematic(GuiSchematicEntry schematicEntry) {
        // The placeholder is matched by name and does nothing when clicked.
        if (schematicEntry.getName().equals("No Schematics")) {
            return;
        }
        if (schematicEntry.isDirectory()) {
            // ".." steps to the parent and any other folder name to that child; init() then
            // rebuilds the list for the new directory.
            currentDirectory = schematicEntry.getName().equals("..") ? currentDirectory.getParentFile() : new File(currentDirectory, schematicEntry.getName());
            init();
            return;
        }
        try {
            // Load on a separate thread, then close this screen
            new Thread(() -> {
                try {
                    // currentDirectory is read when the thread runs; any load error is printed on
                    // that thread and never reaches the screen.
                    Schematica.proxy.loadSchematic(null, currentDirectory, schematicEntry.getName());
                } catch (Exception loadException) {
                    loadException.printStackTrace();
                }
                Thread.yield();
            }).start();

            field_146297_k.func_147108_a(null);
        } catch (Exception ex) {
            System.out.println("Failed to load the " + schematicEntry.getName() + " schematic!");
            ex.printStackTrace();
        }
    }
}
