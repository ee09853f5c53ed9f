/*
 * setUp writes a cosmetics file for two players and one profile, picks a free loopback port,
 * writes the socket config and starts the game. The tests share the StandInServer: connected
 * starts it when needed and waits for the mod's socket. tickUntil and refreshed poll because the
 * socket and downloads run on real I/O. spawn registers each player so tearDown can remove it. One
 * test closes the server and sets it to null, so the next connected call starts it again.
 */
package com.valdelin.valdelin.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdelin.valdelin.api.OrbitAPI;
import com.valdelin.valdelin.managers.CosmeticManager;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.managers.ModuleManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;

import orbit.server.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The mod started as Main starts it, against the stand-in server on a free loopback port. */
public class SocketJobsTest {

    /**
     * dir is a temporary directory holding the texture and data; data is the JSON file given to
     * the server.
     */
    static File dir, data;
    static int port;
    /**
     * Null while no server is running.
     */
    static StandInServer server;
    /**
     * A copy-on-write list, which is safe to read while tearDown iterates it.
     */
    static final List<Entity> spawned = new CopyOnWriteArrayList<>();

    /**
     * A name-based UUID built from the UTF-8 name. setUp keys players by it, and spawn finds its
     * player by it.
     */
    static String uuid(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
    }

    @BeforeClass
    public static void setUp() throws Exception {
        dir = Files.createTempDirectory("cosmetics").toFile();
        File png = new File(dir, "texture.png");
        // A blank 64x32 PNG. Every cosmetic URL of Steve points to this file.
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB), "png", png);
        String url = png.toURI().toURL().toString();
        JsonObject steve = new JsonObject();
        // Steve gets all five types, each with a name and a _url.
        for (String[] kv : new String[][] {{"CLOAK", "red"}, {"WINGS", "dragon"}, {"NAMETAG", "vip"}, {"HEADBAND", "band"}, {"EARS", "cat"}}) {
            steve.addProperty(kv[0], kv[1]);
            steve.addProperty(kv[0] + "_url", url);
        }
        steve.addProperty("NAMETAG_text", "&6VIP");
        // Bad has no CLOAK and no URLs. The test expects its reply to fail and nothing to be
        // applied.
        JsonObject bad = new JsonObject();
        bad.addProperty("WINGS", "bat");
        bad.addProperty("NAMETAG", "bad-tag");
        bad.addProperty("NAMETAG_text", "never");
        bad.addProperty("HEADBAND", "none");
        JsonObject players = new JsonObject();
        players.add(uuid("Steve"), steve);
        players.add(uuid("Bad"), bad);
        JsonObject root = new JsonObject();
        root.add("players", players);
        // One profile, Coords, with Coordinates enabled and its HUD at x 300, y 200, scale 1.
        root.add("profiles", new JsonParser().parse("{\"Coords\": {\"Coordinates\": {\"enabled\": true, \"hudInfo\": {\"x\": 300, \"y\": 200, \"width\": 0, \"height\": 0, \"scale\": 1.0}}}}"));
        data = new File(dir, "cosmetics.json");
        Files.write(data.toPath(), root.toString().getBytes(StandardCharsets.UTF_8));
        // Binding port 0 gets a free port. The probe is closed so that the server can bind it
        // later.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        // The config is written before Main.run so that the handler made at startup reads it. A
        // retryMillis of 0 lets every reconnect try again.
        settings(port, 0);
        Main.tickMillis = 0;
        Main.run();
    }

    @AfterClass
    public static void tearDown() throws Exception {
        if (server != null)
            server.close();
        // Players are killed by entity id. The extra tick that follows lets the kills take effect.
        for (Entity e : spawned)
            Main.run("kill " + e.func_145782_y());
        Main.run("wait 1");
    }

    /** config/orbitv6/socket.json, as a user writes it; each SocketHandler reads it when made. */
    static void settings(int port, int retryMillis) throws Exception {
        // mkdirs creates config/orbitv6 if it is missing, and files.write overwrites any earlier
        // socket.json.
        new File("config/orbitv6").mkdirs();
        Files.write(new File("config/orbitv6/socket.json").toPath(), ("{\"host\": \"127.0.0.1\", \"port\": " + port + ", \"retryMillis\": " + retryMillis + "}").getBytes(StandardCharsets.UTF_8));
    }

    static SocketHandler socket() {
        return OrbitAPI.get().getSocketHandler();
    }

    /** Runs game ticks until the condition holds (the socket and the downloads are real I/O). */
    static void tickUntil(BooleanSupplier condition) throws Exception {
        // Runs at most 2000 rounds of one tick plus a 2 ms sleep. If the condition still fails
        // after that, the final assert fails.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Main.run("wait 1");
            Thread.sleep(2);
        }
        assertTrue(condition.getAsBoolean());
    }

    static void connected() throws Exception {
        // The server starts only when none is running, so the tests reuse one server.
        if (server == null)
            server = StandInServer.start(port, data);
        tickUntil(() -> socket().isConnected());
    }

    static AbstractClientPlayer spawn(String name) throws Exception {
        // The player is looked up by its UUID among the world's entities. AssertionError is thrown
        // if it did not join.
        Main.run("spawn player 3 4 3 " + name, "wait 1");
        for (Entity e : Minecraft.func_71410_x().field_71441_e.field_72996_f)
            if (e instanceof AbstractClientPlayer && e.func_110124_au().toString().equals(uuid(name))) {
                spawned.add(e);
                return (AbstractClientPlayer) e;
            }
        throw new AssertionError(name + " did not join");
    }

    static <T> T refreshed(java.util.function.Supplier<T> getter) throws Exception {
        T value = null;
        // The getter is called in bursts of 100, up to 200 times, with 5 ms pauses between them.
        // Polling stops after the first burst whose last call is non-null, and null comes back if
        // none is.
        for (int i = 0; i < 200 && value == null; i++) {
            for (int j = 0; j < 100; j++)
                value = getter.get();
            Thread.sleep(5);
        }
        return value;
    }

    @Test
    public void reconnectsWhenServerStartsAfterTheMod() throws Exception {
        // The server goes down and the socket must notice. Five more ticks must not reconnect to
        // nothing, and a new server must then be reached.
        connected();
        server.close();
        server = null;
        tickUntil(() -> !socket().isConnected());
        Main.run("wait 5");
        assertFalse(socket().isConnected());
        connected();
    }

    @Test
    public void reconnectCalledEveryTickTriesOncePerRetryPeriod() throws Exception {
        // A plain socket that accepts and drops the first connection, with a 60 s retry period
        // written for it.
        try (ServerSocket closing = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            settings(closing.getLocalPort(), 60000);
            SocketHandler handler = new SocketHandler();
            // accept waits for the new handler's first connection, which comes with no reconnect
            // call, and closing it makes the handler see a dropped connection.
            closing.accept().close();
            // 300 calls spread over at least 300 ms must not make a second attempt.
            for (int i = 0; i < 300; i++) {
                handler.reconnect();
                Thread.sleep(1);
            }
            // A 200 ms accept timeout turns "no second attempt" into the expected
            // SocketTimeoutException.
            closing.setSoTimeout(200);
            try {
                closing.accept();
                fail("a second attempt within retryMillis");
            } catch (SocketTimeoutException expected) {
            }
            // The handler is taken off the Forge event bus so it does not outlive the test.
            MinecraftForge.EVENT_BUS.unregister(handler);
        } finally {
            // Puts the shared config back to the main port with no retry delay.
            settings(port, 0);
        }
    }

    @Test
    public void playerGetsTheCosmeticsOfTheServersFile() throws Exception {
        connected();
        AbstractClientPlayer steve = spawn("Steve");
        // WingRenderer draws the model once the player's wings texture is downloaded.
        tickUntil(() -> Tessellator.frame.stream().anyMatch(line -> line.startsWith("model ")));
        // Each cosmetic's resource path carries "ValdeLin-" plus the name from the file, and the
        // tag keeps its & codes.
        assertTrue(steve.getWings().func_110623_a().contains("ValdeLin-dragon"));
        assertTrue(refreshed(steve::getCloak).func_110623_a().contains("ValdeLin-red"));
        assertTrue(refreshed(steve::getHeadband).func_110623_a().contains("ValdeLin-band"));
        assertTrue(refreshed(steve::getEars).func_110623_a().contains("ValdeLin-cat"));
        assertEquals("&6VIP", refreshed(steve::getTag));
    }

    @Test
    public void replyWithoutCloakIsReportedAndNothingApplied() throws Exception {
        connected();
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // A tee, so stderr is captured here and still reaches the real stream.
        System.setErr(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                captured.write(b);
                err.write(b);
            }
        }, true));
        try {
            AbstractClientPlayer bad = spawn("Bad");
            tickUntil(() -> captured.toString().contains("getPlayerCosmetics could not be handled"));
            // Waits five more ticks after the report, so a late application would still be caught
            // below.
            Main.run("wait 5");
            assertNull(bad.getWings());
            assertNull(bad.getTag());
            // The rejected reply must also leave no entries in the tag or wings caches.
            assertFalse(Manager.getManager(CosmeticManager.class).getTagsCache().containsKey("bad-tag"));
            assertFalse(Manager.getManager(CosmeticManager.class).getWingsCache().containsKey("bat"));
        } finally {
            System.setErr(err);
        }
    }

    @Test
    public void profileFromTheServerIsListedAndAClickLoadsItsHud() throws Exception {
        connected();
        tickUntil(() -> Manager.getManager(ModuleManager.class).getProfiles().has("Coords"));
        // 854x480: PROFILES is the fourth name of the page bar (529-580, 121-134), the first row below it 134-146.
        Main.run("bind 24 Open Orbit Gui", "key 24", "click 550 127", "release", "wait 1");
        // The recorded frame must hold the Coords label in opaque white.
        assertTrue(Tessellator.frame.contains("text 329 135 #ffffffff Coords"));
        Main.run("click 340 140", "release", "wait 1");
        // Clicking the row loads the profile. Its Coordinates HUD text must then be drawn near the
        // profile's x 300, y 200.
        assertTrue(Tessellator.frame.stream().anyMatch(line -> line.startsWith("text 305 205 #ffffffff X: ")));
        // Closes the screen so later tests start with none open.
        Main.run("screen none");
    }
}
