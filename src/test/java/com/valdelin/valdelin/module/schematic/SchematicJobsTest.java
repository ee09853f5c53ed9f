/*
 * Drives the schematic modules end to end through Main's commands. start() writes a small
 * .schematic twice, once in the schematic folder and once in a subfolder, and writes a free port
 * into socket.json before the game starts. Each test enables a module, binds its keys by
 * reflection and presses them. It then reads back the loaded SchematicWorld, the renderer's block
 * set, the recorded chat or the socket traffic. recordChat and restore put a chat-recording player
 * in place around every test and clear the loaded schematic and any open screen.
 */
package com.valdelin.valdelin.module.schematic;

import LORVANIA.SchemGui;

import com.github.galroren.schematica.Schematica;
import com.github.galroren.schematica.client.gui.control.GuiSchematicControl;
import com.github.galroren.schematica.client.gui.save.GuiSchematicSave;
import com.github.galroren.schematica.client.printer.SchematicPrinter;
import com.github.galroren.schematica.client.renderer.RenderSchematic;
import com.github.galroren.schematica.client.world.SchematicWorld;
import com.github.galroren.schematica.handler.ConfigurationHandler;
import com.github.galroren.schematica.proxy.ClientProxy;
import com.github.galroren.schematica.world.storage.Schematic;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdelin.valdelin.Orbit;
import com.valdelin.valdelin.api.events.DanLineRenderEvent;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.KeyBindSave;
import com.valdelin.valdelin.handler.SocketHandler;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.managers.ModuleManager;
import com.valdelin.valdelin.module.factions.raiding.Path;
import com.valdelin.valdelin.util.Position;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.BlockPos;
import net.minecraft.util.IChatComponent;
import net.minecraftforge.common.MinecraftForge;

import orbit.server.StandInServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

import static org.junit.Assert.*;

/**
 * The schematic jobs from the start: the schematic browser, the schematic keys, Path and Schem Share,
 * on a .schematic written into the schematic folder. Stair (north) at 0,0,0, stone at 1,0,0,
 * obsidian at 2,1,1 in a 3x2x2 volume.
 */
public class SchematicJobsTest {

    static final Minecraft mc = Minecraft.func_71410_x();
    static final File DIR = ConfigurationHandler.schematicDirectory, FOLDER = new File(DIR, "jobfolder");
    /**
     * Every chat message the recording player receives during the current test, in order; it is
     * cleared before each test.
     */
    static final List<IChatComponent> chat = new ArrayList<>();
    /**
     * Free local port found in start(); it is written into socket.json and later handed to the
     * server in the share test.
     */
    static int port;
    EntityPlayerSP player;

    @BeforeClass
    public static void start() throws Exception {
        Main.tickMillis = 0;
        try (ServerSocket probe = new ServerSocket(0)) { // not a server already on this machine: share() must reach the test's own
            // Port 0 lets the system pick a free port, and the probe closes at the end of the try
            // so that port is free again for the server the share test starts.
            port = probe.getLocalPort();
        }
        new File("config/orbitv6").mkdirs();
        // Written before Main.start() so the client's socket handler is set up against this port.
        Files.write(new File("config/orbitv6/socket.json").toPath(), ("{\"port\": " + port + ", \"retryMillis\": 0}").getBytes(StandardCharsets.UTF_8));
        Main.start();
        // Both the display mode and the client's own width and height fields are set to 1920x1080,
        // so screens lay out at the coordinates the tests click.
        Display.setDisplayMode(new DisplayMode(1920, 1080));
        mc.field_71443_c = 1920;
        mc.field_71440_d = 1080;
        // Twelve entries, one per block of the 3x2x2 volume, at index (y * length + z) * width +
        // x: index 1 is 1,0,0 and index 11 is (1*2+1)*3+2 for 2,1,1; entries left at 0 are the
        // empty blocks.
        byte[] blocks = new byte[12], data = new byte[12];
        blocks[0] = 53;
        // Data value 3 gives the stair at index 0 the north facing that the Path test later turns.
        data[0] = 3;
        blocks[1] = 1;
        blocks[11] = 49;
        write(new File(DIR, "jobtest.schematic"), blocks, data);
        // The same volume again inside the subfolder, so the browser has a file to list after
        // entering it.
        write(new File(FOLDER, "inner.schematic"), blocks, data);
    }

    @AfterClass
    public static void cleanUp() {
        // The file goes first because File.delete leaves a non-empty directory in place; DIR is
        // removed only if nothing else is left in it.
        new File(FOLDER, "inner.schematic").delete();
        FOLDER.delete();
        new File(DIR, "jobtest.schematic").delete();
        DIR.delete();
    }

    @Before
    public void recordChat() {
        player = mc.field_71439_g;
        // Player on the current world that records each chat message and still passes it on to the
        // normal handling.
        mc.field_71439_g = new EntityPlayerSP(mc.field_71441_e) {
            @Override
            public void func_146105_b(IChatComponent c) {
                chat.add(c);
                super.func_146105_b(c);
            }
        };
        chat.clear();
        // Each test starts with no schematic loaded; load() and the browser fill it again.
        ClientProxy.schematic = null;
    }

    @After
    public void restore() {
        // Closes any screen a test left open before the saved player returns.
        mc.func_147108_a(null);
        mc.field_71439_g = player;
    }

    /**
     * Writes gzipped named tags: a compound named Schematic holding the Width, Height and Length
     * shorts 3, 2, 2 and the Blocks and Data byte arrays, then the closing end tag.
     */
    static void write(File f, byte[] blocks, byte[] data) throws IOException {
        f.getParentFile().mkdirs();
        try (DataOutputStream o = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(f)))) {
            o.writeByte(10);
            o.writeUTF("Schematic");
            String[] names = {"Width", "Height", "Length"};
            int[] sizes = {3, 2, 2};
            for (int i = 0; i < 3; i++) {
                o.writeByte(2);
                o.writeUTF(names[i]);
                o.writeShort(sizes[i]);
            }
            for (Object[] array : new Object[][] {{"Blocks", blocks}, {"Data", data}}) {
                o.writeByte(7);
                o.writeUTF((String) array[0]);
                // The length prefix is fixed at 12, so both arrays passed in must hold exactly 12
                // bytes.
                o.writeInt(12);
                o.write((byte[]) array[1]);
            }
            o.writeByte(0);
        }
    }

    /**
     * Returns the module instance the ModuleManager holds for the class, switched on, so tests act
     * on the instance the game uses.
     */
    static <T extends OrbitModule> T enable(Class<T> c) {
        T module = Manager.getManager(ModuleManager.class).getModule(c);
        module.setEnabled(true);
        return module;
    }

    /**
     * getDeclaredField looks only at the module's own class, so the KeyBindSave field must be
     * declared there and not inherited; once keyBind is set, Main's key command with that code
     * triggers it.
     */
    static void bind(OrbitModule module, String field, int key) throws Exception {
        Field f = module.getClass().getDeclaredField(field);
        f.setAccessible(true);
        ((KeyBindSave) f.get(module)).keyBind = key;
    }

    /** The labels the open screen draws this frame. */
    static List<String> texts() {
        Main.frame();
        List<String> out = new ArrayList<>();
        for (String line : Tessellator.frame) {
            // Frame lines read "text x y colour label"; the split stops at five parts so a label
            // with spaces stays whole, and lines of other kinds are skipped.
            String[] p = line.split(" ", 5);
            if (p[0].equals("text") && p.length == 5) out.add(p[4]);
        }
        return out;
    }

    static void clickText(String text) {
        Main.frame();
        for (String line : Tessellator.frame) {
            String[] p = line.split(" ", 5);
            if (p[0].equals("text") && p.length == 5 && p[4].equals(text)) {
                // Aims 5 pixels right of and below the label's drawn origin, inside its text, then
                // moves, presses and releases there like a real click.
                int x = (int) Float.parseFloat(p[1]) + 5, y = (int) Float.parseFloat(p[2]) + 5;
                Main.command("move " + x + " " + y);
                Main.command("click " + x + " " + y);
                Main.command("release");
                return;
            }
        }
        fail(text + " not drawn");
    }

    static SchematicWorld load() throws Exception {
        // Loads the test file from the top folder each call and runs one tick so
        // ClientProxy.schematic is filled.
        Schematica.proxy.loadSchematic(null, DIR, "jobtest.schematic");
        Main.tick();
        return ClientProxy.schematic;
    }

    @Test
    public void loadKeyOpensBrowserThatEntersFoldersAndLoadsFiles() throws Exception {
        enable(SchemKeybinds.class);
        Main.command("player 10.5 4 20.5");
        Main.command("key 181");
        assertTrue(mc.field_71462_r instanceof SchemGui);
        List<String> shown = texts();
        // At the top folder the list holds the file and the subfolder but no ".." entry; inside
        // the subfolder ".." appears and leads back up.
        assertTrue(shown.toString(), shown.contains("jobtest.schematic") && shown.contains("jobfolder") && !shown.contains(".."));

        clickText("jobfolder");
        shown = texts();
        assertTrue(shown.toString(), shown.contains("inner.schematic") && shown.contains("..") && !shown.contains("jobtest.schematic"));
        clickText("..");
        assertTrue(texts().contains("jobtest.schematic"));

        clickText("jobtest.schematic");
        // Picking a file closes the browser; the loop then ticks for up to 100 x 20 ms until the
        // schematic is loaded and the renderer points at it.
        assertNull(mc.field_71462_r);
        for (int i = 0; i < 100 && (ClientProxy.schematic == null || RenderSchematic.INSTANCE.world != ClientProxy.schematic); i++) {
            Thread.sleep(20);
            Main.tick();
        }
        SchematicWorld world = ClientProxy.schematic;
        assertEquals("jobtest.schematic", ClientProxy.loadedFilename);
        // The schematic is placed at the player's block: 10.5, 4, 20.5 floors to 10, 4, 20.
        assertEquals(new BlockPos(10, 4, 20), new BlockPos(world.position));
        assertEquals("obsidian", world.func_180495_p(new BlockPos(2, 1, 1)).func_177230_c().name);
        // Three non-empty blocks are rendered, and the obsidian at local 2,1,1 shows at 10+2, 4+1,
        // 20+1.
        assertEquals(3, RenderSchematic.INSTANCE.blocks.size());
        assertTrue(RenderSchematic.INSTANCE.blocks.contains(new BlockPos(12, 5, 21)));
    }

    @Test
    public void otherKeysToggleRenderingPrinterLayersMoveAndOpenScreens() throws Exception {
        SchemKeybinds keys = enable(SchemKeybinds.class);
        bind(keys, "keybindToggleRender", 22);
        bind(keys, "keybindTogglePrinter", 23);
        bind(keys, "keybindToggleLayers", 24);
        bind(keys, "keybindIncLayer", 25);
        bind(keys, "keybindMoveHere", 26);
        SchematicWorld world = load();

        Main.command("key 22");
        // The render key switches rendering off and empties the renderer's block set; a second
        // press brings all three blocks back.
        assertFalse(world.isRendering);
        assertEquals(0, RenderSchematic.INSTANCE.blocks.size());
        Main.command("key 22");
        assertEquals(3, RenderSchematic.INSTANCE.blocks.size());

        // The printer state is read before the press so the check holds whichever way it started;
        // the toggle also posts its translation key to chat.
        boolean printing = SchematicPrinter.INSTANCE.printing;
        Main.command("key 23");
        assertEquals(!printing, SchematicPrinter.INSTANCE.printing);
        assertEquals("schematica.message.togglePrinter", chat.get(chat.size() - 1).func_150260_c());

        // Layer mode on, then one step up: layer 1 holds only the obsidian, the single block at
        // local y 1.
        Main.command("key 24");
        Main.command("key 25");
        assertEquals(1, world.renderingLayer);
        assertEquals(1, RenderSchematic.INSTANCE.blocks.size());

        Main.command("player 30.5 8 -40.5");
        Main.command("key 26");
        // -40.5 floors to -41, not -40, so negative coordinates round down.
        assertEquals(new BlockPos(30, 8, -41), new BlockPos(world.position));

        Main.command("key 55");
        assertTrue(mc.field_71462_r instanceof GuiSchematicSave);
        mc.func_147108_a(null);
        Main.command("key 74");
        assertTrue(mc.field_71462_r instanceof GuiSchematicControl);
    }

    @Test
    public void pathDrawsLineAlongFacingAndMovesSchematicOntoIt() throws Exception {
        Path path = enable(Path.class);
        bind(path, "createPath", 35);
        bind(path, "moveSchem", 36);
        Main.command("player 100.3 70 200.7 0 0");
        Main.command("key 35");
        path.moveSchem(); // no schematic loaded: nothing to move
        DanLineRenderEvent e = new DanLineRenderEvent(1.0F);
        // Posting the render event lets Path add its line; its first segment runs along z from
        // 200.7 - 2000 = -1799.3 to 200.7 + 2000 = 2200.7, at the player's x and y.
        MinecraftForge.EVENT_BUS.post(e);
        Position a = e.lines.get(0).segments.get(0).first, b = e.lines.get(0).segments.get(0).second;
        assertEquals(100.3, a.x, 1e-9);
        assertEquals(70, a.y, 1e-9);
        assertEquals(-1799.3, a.z, 1e-9);
        assertEquals(2200.7, b.z, 1e-9);

        SchematicWorld world = load();
        world.position.set(90, 69, 190);
        // The move key turns the schematic a quarter turn and shifts it so the obsidian lands in
        // the path's block.
        Main.command("key 36");
        // one quarter turn brings the north stair to meta 0 (south path); the obsidian at world y 70 lands on x 100
        assertEquals(0, world.func_180495_p(new BlockPos(1, 0, 0)).func_177230_c().func_176201_c(world.func_180495_p(new BlockPos(1, 0, 0))));
        assertEquals("obsidian", world.func_180495_p(new BlockPos(0, 1, 2)).func_177230_c().name);
        // With the obsidian at local 0,1,2, origin 100,69,198 puts it at 100,70,200, the floor of
        // the player's 100.3, 70, 200.7.
        assertEquals(new BlockPos(100, 69, 198), new BlockPos(world.position));
        // an upside-down stair (meta 7) takes the same quarter turn and keeps its half bit
        world = load();
        ((Schematic) world.getSchematic()).metadata[0] = 7;
        world.position.set(90, 69, 190);
        Main.command("key 36");
        // 7 is the half bit 4 plus the north facing 3; the facing turns to 0 as above, leaving 4.
        assertEquals(4, world.func_180495_p(new BlockPos(1, 0, 0)).func_177230_c().func_176201_c(world.func_180495_p(new BlockPos(1, 0, 0))));
        assertEquals(new BlockPos(100, 69, 198), new BlockPos(world.position));
        // below 0 the pillar lands in the block the path runs through, -101 and -201
        Main.command("player -100.3 70 -200.7 0 0");
        Main.command("key 35");
        world = load();
        world.position.set(90, 69, 190);
        Main.command("key 36");
        // Coordinates are floored, so -100.3 gives -101 and -200.7 gives -201; the origin z is
        // -201 - 2 = -203, with the obsidian at local z 2.
        assertEquals(new BlockPos(-101, 69, -203), new BlockPos(world.position));
    }

    @Test
    public void schemShareLineClickedFlipsRotatesAndMovesTheSchematic() throws Exception {
        enable(SchemShare.class);
        SchematicWorld world = load();
        // The x value holds a letter O, not a zero, so this line is not taken as a share and only
        // adds itself to chat.
        Main.command("chat {name:Bob, x:1O, y:64, z:-5, fr:F:1}");
        assertEquals(1, chat.size());
        Main.command("chat {name:Bob, x:10, y:64, z:-5, fr:F:1,R:2}");
        // The well-formed line adds a notice ending in " Schemshare Detected!", and that notice's
        // clickable text is then clicked.
        assertTrue(chat.get(1).func_150260_c().endsWith(" Schemshare Detected!"));
        Main.command("clickchat Click to move Schematic");
        // flip north then a quarter turn about up take the obsidian from 2,1,1 to 1,1,2
        assertEquals("obsidian", world.func_180495_p(new BlockPos(1, 1, 2)).func_177230_c().name);
        // The origin moves exactly to the line's x, y and z, with no offset.
        assertEquals(new BlockPos(10, 64, -5), new BlockPos(world.position));
        assertTrue(chat.get(chat.size() - 1).func_150260_c().endsWith("Schematic Aligned and ready to go!"));
        // share lines missing a marker or out of order are only shown
        int shown = chat.size();
        Main.command("chat {name:Bob}");
        Main.command("chat {name:Bob, y:64, x:10, z:-5, fr:F:1}");
        // Neither malformed line adds a notice; each adds only itself, two lines in all.
        assertEquals(shown + 2, chat.size());
    }

    @Test
    public void shareSendsLoadedSchematicThroughTheStandInServer() throws Exception {
        // An empty JSON object serves as the server's data file and is deleted in finally.
        File data = File.createTempFile("server", ".json");
        Files.write(data.toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        // The server listens on the port written to socket.json, so the client's handler reaches
        // it; the second socket joins as another peer and reads what the server sends on.
        try (StandInServer server = StandInServer.start(port, data); Socket peer = new Socket(InetAddress.getLoopbackAddress(), server.getPort())) {
            SocketHandler socket = Orbit.<Orbit>get().getSocketHandler();
            // Up to 100 reconnects, 20 ms apart, until the handler reports a connection.
            for (int i = 0; i < 100 && !socket.isConnected(); i++) {
                socket.reconnect();
                Thread.sleep(20);
            }
            load().position.set(5, 64, -7);
            SchemShare share = enable(SchemShare.class);
            share.share();
            // Reads are capped at 5 seconds so a missing message fails the test instead of
            // hanging; messages with other names are skipped.
            peer.setSoTimeout(5000);
            BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream(), StandardCharsets.UTF_8));
            JsonObject message;
            do message = new JsonParser().parse(in.readLine()).getAsJsonObject(); while (!message.get("name").getAsString().equals("uploadSchemShare"));
            JsonObject values = message.getAsJsonObject("values");
            // The name is the loaded file's name without .schematic, and z is the -7 set above.
            assertEquals("jobtest", values.get("schemName").getAsString());
            assertEquals(-7, values.get("z").getAsInt());
            // The schematic travels as a Gson-encoded byte array: it is decoded, decompressed with
            // SchemShare's own decompress and parsed back with its Gson, so width 3 and the
            // obsidian id at index 11 must survive the trip.
            Schematic sent = share.gson.fromJson(share.decompress(share.gson.fromJson(values.get("schematic"), byte[].class)), Schematic.class);
            assertEquals(3, sent.width);
            assertEquals(49, sent.blocks[11]);
        } finally {
            data.delete();
        }
    }
}
