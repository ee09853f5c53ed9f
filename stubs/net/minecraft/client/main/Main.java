// Stand-in for Minecraft's start (net.minecraft.client.main.Main): loads the @Mod classes and runs the game loop over stdin commands.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;

import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.embedded.EmbeddedChannel;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.chunk.ChunkCompileTaskGenerator;
import net.minecraft.client.renderer.chunk.ChunkRenderDispatcher;
import net.minecraft.client.renderer.chunk.RenderChunk;
import net.minecraft.client.resources.ResourcePackRepository;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityEnderPearl;
import net.minecraft.entity.item.EntityFallingBlock;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.event.ClickEvent;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.S27PacketExplosion;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.DrawBlockHighlightEvent;
import net.minecraftforge.client.event.MouseEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

public class Main {

    /** Milliseconds slept after each tick; 50 gives 20 ticks a second, tests set 0. */
    public static long tickMillis = 50;
    public static final List<Object> mods = new ArrayList<>();
    public static ClassLoader loader;
    public static NetworkManager connection;
    public static final ChunkRenderDispatcher chunkDispatcher = new ChunkRenderDispatcher();
    private static volatile boolean running = true;
    private static int frames;
    private static long fpsTime;

    public static void main(String[] args) throws Exception {
        // Unlike Minecraft's Main, which parses its launch options and starts the game, this stub
        // ignores args and reads commands from standard input on a daemon thread. It applies them
        // on this thread between ticks. End of input or a read error queues "quit", so the loop
        // stops and the process exits.
        start();
        final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null)
                    lines.add(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add("quit");
        }, "stdin");
        reader.setDaemon(true);
        reader.start();
        while (running) {
            String line;
            while (running && (line = lines.poll()) != null)
                command(line);
            if (running)
                tick();
        }
        System.out.flush();
        System.exit(0);
    }

    /** Runs the given commands one after another on the calling thread (for tests: set tickMillis = 0 first). */
    public static void run(String... commands) throws Exception {
        start();
        running = true;
        for (String c : commands)
            command(c);
    }

    /** Loads and starts the @Mod classes of the class path once, then puts the player in a flat world. */
    public static synchronized void start() throws Exception {
        if (loader != null)
            return;
        // This stub finds mods by a plain byte search of each class-path class file for the Mod
        // annotation's descriptor. Each found class that carries @Mod is built with its
        // no-argument constructor. Only pre- and post-initialization events are fired, with none
        // of the other FML lifecycle events, such as FMLInitializationEvent, that FML sends
        // between them.
        List<URL> urls = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File f = new File(entry);
            if (!f.exists())
                continue;
            urls.add(f.toURI().toURL());
            findMods(f, names);
        }
        loader = new URLClassLoader(urls.toArray(new URL[0]), Main.class.getClassLoader());
        Thread.currentThread().setContextClassLoader(loader);
        Minecraft mc = Minecraft.func_71410_x();
        for (String name : names) {
            Class<?> c = Class.forName(name, false, loader);
            if (c.isAnnotationPresent(Mod.class))
                mods.add(c.getDeclaredConstructor().newInstance());
        }
        System.out.println("[MAIN] mods: " + (mods.isEmpty() ? "none" : mods.stream().map(m -> m.getClass().getName()).collect(java.util.stream.Collectors.joining(", "))));
        fire(new FMLPreInitializationEvent());
        fire(new FMLPostInitializationEvent());
        // Unlike the game, which starts at its menu with no world loaded, this stub always builds
        // a flat world of bedrock, two dirt layers and grass at start. It puts the player in that
        // world at (0.5, 4, 0.5).
        WorldClient world = new WorldClient();
        world.layers = new IBlockState[] {Block.byName("bedrock").state(0), Block.byName("dirt").state(0), Block.byName("dirt").state(0), Block.byName("grass").state(0)};
        EntityPlayerSP player = new EntityPlayerSP(world);
        player.setPosition(0.5, 4, 0.5);
        mc.field_71441_e = world;
        mc.field_71439_g = player;
        world.spawnEntity(player);
    }

    private static void findMods(File f, List<String> names) throws Exception {
        byte[] mark = "Lnet/minecraftforge/fml/common/Mod;".getBytes(StandardCharsets.ISO_8859_1);
        if (f.isDirectory()) {
            Path root = f.toPath();
            try (Stream<Path> s = Files.walk(root)) {
                for (Path p : (Iterable<Path>) s::iterator)
                    if (p.toString().endsWith(".class") && contains(Files.readAllBytes(p), mark))
                        names.add(className(root.relativize(p).toString()));
            }
        } else if (f.getName().endsWith(".jar")) {
            try (JarFile jar = new JarFile(f)) {
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
                    JarEntry je = e.nextElement();
                    if (je.getName().endsWith(".class"))
                        try (InputStream in = jar.getInputStream(je)) {
                            if (contains(readAll(in), mark))
                                names.add(className(je.getName()));
                        }
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;)
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static boolean contains(byte[] data, byte[] mark) {
        outer:
        for (int i = 0; i <= data.length - mark.length; i++) {
            for (int j = 0; j < mark.length; j++)
                if (data[i + j] != mark[j])
                    continue outer;
            return true;
        }
        return false;
    }

    private static String className(String path) {
        return path.substring(0, path.length() - 6).replace('\\', '/').replace('/', '.');
    }

    /** Calls every mod's @Mod.EventHandler methods that take this event. */
    private static void fire(Object event) throws Exception {
        for (Object mod : mods)
            for (Method m : mod.getClass().getMethods())
                if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes().length == 1 && m.getParameterTypes()[0].isInstance(event))
                    m.invoke(mod, event);
    }

    /** One game tick, then one frame. */
    public static void tick() throws InterruptedException {
        // Unlike Minecraft's timer-driven loop, which can run several ticks or none for each
        // rendered frame, this stub always runs exactly one tick and then one frame. It then
        // sleeps a fixed tickMillis.
        Minecraft mc = Minecraft.func_71410_x();
        mc.runScheduledTasks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (mc.field_71441_e != null)
            mc.field_71441_e.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        frame();
        if (tickMillis > 0)
            Thread.sleep(tickMillis);
    }

    /** One frame: world, players, overlay, open screen; what it draws is recorded for the frame command. */
    public static void frame() {
        Minecraft mc = Minecraft.func_71410_x();
        long now = System.currentTimeMillis();
        if (fpsTime == 0)
            fpsTime = now;
        frames++;
        if (now - fpsTime >= 1000) { // as MC's runGameLoop: the frames of the last second
            Minecraft.debugFPS = frames;
            frames = 0;
            fpsTime = now;
        }
        Tessellator.clear();
        if (mc.field_71476_x != null)
            MinecraftForge.EVENT_BUS.post(new DrawBlockHighlightEvent(1.0F));
        // This stub always passes a partial-tick value of 1.0. The game passes the fraction of a
        // tick that has elapsed since the last tick.
        MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(1.0F));
        if (mc.field_71441_e != null)
            for (EntityPlayer p : new ArrayList<>(mc.field_71441_e.field_73010_i))
                if (p != mc.field_71439_g && !MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(p, 1.0F)))
                    MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(p, 1.0F));
        // Unlike Forge's GuiIngameForge, which posts a Pre event before each element and skips
        // that element and its Post when Pre is cancelled, this stub posts only a Post event for
        // every element type on each frame.
        for (RenderGameOverlayEvent.ElementType type : RenderGameOverlayEvent.ElementType.values())
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(type));
        GuiScreen screen = mc.field_71462_r;
        if (screen != null) {
            ScaledResolution sr = new ScaledResolution(mc);
            int w = sr.func_78326_a(), h = sr.func_78328_b();
            screen.func_73863_a(Mouse.getX() * w / mc.field_71443_c, h - Mouse.getY() * h / mc.field_71440_d - 1, 1.0F);
        }
    }

    /** Applies one command line; errors are printed and the loop goes on. */
    public static void command(String line) {
        // Minecraft's Main has no command interpreter like this one. Each line is split on
        // whitespace and the first word picks the action. Any exception is printed with its stack
        // trace, and the caller's loop goes on.
        String[] a = line.trim().split("\\s+");
        Minecraft mc = Minecraft.func_71410_x();
        EntityPlayerSP player = mc.field_71439_g;
        World world = mc.field_71441_e;
        try {
            switch (a[0]) {
                case "":
                    break;
                case "key":
                    key(Integer.parseInt(a[1]), (char) 0);
                    break;
                case "hold": // hold <lwjgl code> [up]: the key stays down until "hold <code> up"
                    key(Integer.parseInt(a[1]), (char) 0, a.length < 3 || !a[2].equals("up"));
                    break;
                case "type":
                    for (char c : line.trim().substring(4).trim().toCharArray())
                        key(0, c);
                    break;
                case "click":
                    mouse(a.length > 3 ? Integer.parseInt(a[3]) : 0, true, Integer.parseInt(a[1]), Integer.parseInt(a[2]), 0);
                    break;
                case "release":
                    for (int b = 0; b < 3; b++)
                        if (Mouse.isButtonDown(b))
                            mouse(b, false, Mouse.getX(), mc.field_71440_d - 1 - Mouse.getY(), 0);
                    break;
                case "move":
                    mouse(-1, false, Integer.parseInt(a[1]), Integer.parseInt(a[2]), 0);
                    break;
                case "scroll":
                    mouse(-1, false, Mouse.getX(), mc.field_71440_d - 1 - Mouse.getY(), Integer.parseInt(a[1]));
                    break;
                case "chat":
                    ClientChatReceivedEvent chat = new ClientChatReceivedEvent(new ChatComponentText(line.trim().substring(4).trim()));
                    if (!MinecraftForge.EVENT_BUS.post(chat) && chat.message != null)
                        player.func_146105_b(chat.message);
                    break;
                case "say": // say <text>: a chat line the player types and sends
                    say(line.trim().substring(3).trim());
                    break;
                case "clickchat": // clickchat <text>: clicks the newest chat line holding the text; its RUN_COMMAND is said (GuiScreen.handleComponentClick)
                    IChatComponent clicked = null;
                    for (IChatComponent c : EntityPlayer.shownChat)
                        if (c.func_150260_c().contains(line.trim().substring(9).trim()))
                            clicked = c;
                    ClickEvent click = clicked instanceof ChatComponentText ? ((ChatComponentText) clicked).style.clickEvent : null;
                    if (click != null && click.action == ClickEvent.Action.RUN_COMMAND)
                        say(click.value);
                    else
                        System.out.println("[MAIN] " + line + ": no command to run");
                    break;
                case "server":
                    if (connection != null)
                        MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent(connection));
                    mc.serverData = new ServerData(a[1], a[1], false);
                    connection = null;
                    MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ClientConnectedToServerEvent(connection()));
                    break;
                case "player":
                    player.setPosition(d(a[1]), d(a[2]), d(a[3]));
                    if (a.length > 5) {
                        player.field_70177_z = (float) d(a[4]);
                        player.field_70125_A = (float) d(a[5]);
                    }
                    break;
                case "health":
                    player.setHealth((float) d(a[1]));
                    break;
                case "give":
                    boolean damaged = a.length > 4 && a[4].matches("\\d+");
                    ItemStack stack = new ItemStack(Item.byName(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 1, damaged ? Integer.parseInt(a[4]) : 0);
                    if (a.length > 4 && !damaged)
                        stack.tag = (NBTTagCompound) NBTBase.fromJson(line.substring(line.indexOf(a[4], line.indexOf(a[2]) + a[2].length())));
                    int slot = Integer.parseInt(a[1]); // as InventoryPlayer: 0-35 main, 36-39 armour (39 helmet)
                    (slot < 36 ? player.field_71071_by.field_70462_a : player.field_71071_by.field_70460_b)[slot < 36 ? slot : slot - 36] = stack;
                    break;
                case "effect":
                    player.addPotionEffect(new PotionEffect(Potion.byName(a[1]).field_76415_H, Integer.parseInt(a[2]) * 20, a.length > 3 ? Integer.parseInt(a[3]) : 0));
                    break;
                case "block":
                    world.setBlockState(new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])), Block.byName(a[4]).state(a.length > 5 ? Integer.parseInt(a[5]) : 0));
                    break;
                case "spawn":
                    spawn(world, a);
                    break;
                case "entity":
                    Entity moved = world.getEntityById(Integer.parseInt(a[1]));
                    moved.field_70165_t = d(a[2]);
                    moved.field_70163_u = d(a[3]);
                    moved.field_70161_v = d(a[4]);
                    break;
                case "kill":
                    world.getEntityById(Integer.parseInt(a[1])).func_70106_y();
                    break;
                case "explode":
                    ((EmbeddedChannel) connection().channel()).writeInbound(new S27PacketExplosion(d(a[1]), d(a[2]), d(a[3]), 4.0F, new ArrayList<BlockPos>(), null));
                    break;
                case "chunks":
                    RenderChunk.field_178592_a = Integer.parseInt(a[1]);
                    break;
                case "unload": // unload <x> <z>: the chunk holding that block column is an empty, unloaded one
                    net.minecraft.world.chunk.Chunk unloaded = world.func_72964_e(Integer.parseInt(a[1]) >> 4, Integer.parseInt(a[2]) >> 4);
                    unloaded.empty = true;
                    unloaded.loaded = false;
                    break;
                case "chunkbuild":
                    chunkDispatcher.queue.add(new ChunkCompileTaskGenerator());
                    Thread worker = new Thread(() -> {
                        try {
                            System.out.println("[MAIN] chunk build taken: " + (chunkDispatcher.func_178511_d() != null));
                        } catch (InterruptedException ignored) {
                        }
                    }, "Chunk Batcher");
                    worker.setDaemon(true);
                    worker.start();
                    break;
                case "screen":
                    mc.func_147108_a(a.length < 2 || a[1].equals("none") ? null : (GuiScreen) Class.forName(a[1], true, loader).getDeclaredConstructor().newInstance());
                    break;
                case "aim": // aim <entity id> | aim <x> <y> <z>: turn to the target's centre; the crosshair is on it
                    Entity target = a.length < 4 ? world.getEntityById(Integer.parseInt(a[1])) : null;
                    Vec3 eye = player.func_174824_e(1.0F), at = target != null ? new Vec3(target.field_70165_t, target.field_70163_u + target.height / 2, target.field_70161_v) : new Vec3(d(a[1]) + 0.5, d(a[2]) + 0.5, d(a[3]) + 0.5);
                    double dx = at.field_72450_a - eye.field_72450_a, dy = at.field_72448_b - eye.field_72448_b, dz = at.field_72449_c - eye.field_72449_c;
                    player.field_70177_z = (float) Math.toDegrees(Math.atan2(-dx, dz));
                    player.field_70125_A = (float) Math.toDegrees(-Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
                    Vec3 look = player.func_70676_i(1.0F);
                    // In the game, getMouseOver recomputes the crosshair target on every frame. In
                    // this stub it is only set here, or through the world ray trace of 4.5 blocks,
                    // and it stays until the next aim command.
                    mc.field_71476_x = target != null ? new MovingObjectPosition(target) : world.func_147447_a(eye, eye.func_72441_c(look.field_72450_a * 4.5, look.field_72448_b * 4.5, look.field_72449_c * 4.5), false, false, false);
                    if (target != null) { // the hit point is where the look enters the 0.6 wide box
                        double t = Math.min(Math.min(0.3 / Math.abs(look.field_72450_a), 0.3 / Math.abs(look.field_72449_c)), target.height / 2 / Math.abs(look.field_72448_b));
                        mc.field_71476_x.field_72307_f = at.func_72441_c(-look.field_72450_a * t, -look.field_72448_b * t, -look.field_72449_c * t);
                    }
                    break;
                case "break": // break <x> <y> <z>: Forge's BreakEvent comes from the integrated server, so only in single player
                    BlockPos broken = new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
                    boolean kept = mc.func_71356_B() && MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(broken));
                    if (!kept)
                        world.setBlockState(broken, Block.byName("air").state(0));
                    System.out.println("[MAIN] break " + a[1] + " " + a[2] + " " + a[3] + (kept ? ": cancelled" : ": broken"));
                    break;
                case "ping": // ping <ms>: the player's tab-list entry
                    mc.func_147114_u().func_175102_a(player.func_110124_au()).responseTime = Integer.parseInt(a[1]);
                    break;
                case "pack": // pack <name> [...]: the selected resource packs, in the game's order (the top pack last) | pack none
                    mc.func_110438_M().func_110613_c().clear();
                    for (int i = 1; i < a.length && !a[1].equals("none"); i++) {
                        String pack = a[i];
                        mc.func_110438_M().func_110613_c().add(new ResourcePackRepository.Entry(() -> pack));
                    }
                    break;
                case "team": // team <player name> <team name>: the scoreboard team
                    world.scoreboard.setTeam(a[1], a[2]);
                    break;
                case "fly":
                    player.field_71075_bZ.field_75100_b = a[1].equals("on");
                    break;
                case "fullscreen":
                    mc.fullscreen = a[1].equals("on");
                    Display.setFullscreen(mc.fullscreen); // as MC's toggleFullscreen
                    break;
                case "display":
                    System.out.println("[MAIN] display " + Display.getWidth() + "x" + Display.getHeight() + " fullscreen=" + Display.isFullscreen() + " resizable=" + Display.isResizable());
                    break;
                case "open": // open [item [count]]: a dispenser's inventory, the stack in slot 0 | open none: closed
                    player.field_71070_bA = a.length > 1 && a[1].equals("none") ? player.field_71069_bz : new net.minecraft.inventory.ContainerDispenser();
                    if (a.length > 1 && !a[1].equals("none"))
                        player.field_71070_bA.func_75138_a().set(0, new ItemStack(Item.byName(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 1, 0));
                    break;
                case "name": // name <player name>: the player's display name as refreshDisplayName computes it (Forge's NameFormat)
                    for (EntityPlayer p : world.field_73010_i)
                        if (p.func_70005_c_().equals(a[1])) {
                            net.minecraftforge.event.entity.player.PlayerEvent.NameFormat name = new net.minecraftforge.event.entity.player.PlayerEvent.NameFormat(p, p.func_70005_c_());
                            MinecraftForge.EVENT_BUS.post(name);
                            System.out.println("[NAME] " + name.displayname);
                        }
                    break;
                case "bind": // bind <lwjgl code> <binding description>: as the controls screen sets a key
                    for (KeyBinding k : KeyBinding.keybindArray)
                        if (k.keyDescription.equals(line.trim().split("\\s+", 3)[2]))
                            k.func_151462_b(Integer.parseInt(a[1]));
                    KeyBinding.func_74508_b();
                    break;
                case "wait":
                    for (int i = Integer.parseInt(a[1]); i > 0; i--)
                        tick();
                    break;
                case "frame":
                    System.out.println("[FRAME] " + Tessellator.frame.size() + " items");
                    Tessellator.dump();
                    break;
                case "quit":
                    running = false;
                    break;
                default:
                    System.out.println("[MAIN] unknown command: " + line);
            }
        } catch (Throwable t) {
            System.out.println("[MAIN] " + line + ": " + t);
            t.printStackTrace();
        }
        System.out.flush();
    }

    /** As GuiScreen.sendChatMessage: a line starting with / goes to the client commands first, else to the server. */
    private static void say(String text) {
        EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;
        if (!text.startsWith("/") || ClientCommandHandler.instance.func_71556_a(player, text) == 0)
            player.func_71165_d(text);
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }

    /** A key press then release: to the open screen, or else to the key bindings and KeyInputEvent. */
    private static void key(int key, char c, boolean... states) throws java.io.IOException {
        Minecraft mc = Minecraft.func_71410_x();
        for (boolean down : states.length > 0 ? states : new boolean[] {true, false}) {
            Keyboard.addEvent(key, c, down);
            if (mc.field_71462_r != null) {
                mc.field_71462_r.func_146269_k();
                continue;
            }
            Keyboard.next();
            int code = key == 0 ? c + 256 : key;
            KeyBinding.func_74510_a(code, down);
            if (down)
                KeyBinding.func_74507_a(code);
            MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
        }
    }

    /** A mouse event at window pixel (x, y from the top): to the open screen, or else MouseEvent, then the key bindings and MouseInputEvent. */
    private static void mouse(int button, boolean down, int x, int y, int wheel) throws java.io.IOException {
        Minecraft mc = Minecraft.func_71410_x();
        Mouse.addEvent(button, down, x, mc.field_71440_d - 1 - y, wheel);
        if (mc.field_71462_r != null) {
            mc.field_71462_r.func_146269_k();
            return;
        }
        Mouse.next();
        if (MinecraftForge.EVENT_BUS.post(new MouseEvent())) // Forge: cancelled, the game skips this mouse event
            return;
        if (button >= 0) {
            KeyBinding.func_74510_a(button - 100, down);
            if (down)
                KeyBinding.func_74507_a(button - 100);
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.MouseInputEvent());
        if (button == 0 && down && mc.field_71476_x != null && mc.field_71476_x.field_72313_a == MovingObjectPosition.MovingObjectType.ENTITY)
            MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(mc.field_71439_g, mc.field_71476_x.field_72308_g)); // clickMouse: attackEntity
        if (button == 1 && down && mc.field_71439_g.func_70694_bm() != null && (mc.field_71476_x == null || mc.field_71476_x.field_72313_a == MovingObjectPosition.MovingObjectType.MISS))
            MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerInteractEvent(mc.field_71439_g, net.minecraftforge.event.entity.player.PlayerInteractEvent.Action.RIGHT_CLICK_AIR)); // rightClickMouse: item in hand, crosshair on nothing
    }

    private static NetworkManager connection() {
        if (connection == null) {
            connection = new NetworkManager(new EmbeddedChannel(new ChannelInboundHandlerAdapter()));
            connection.channel().pipeline().addFirst("packet_handler", new ChannelInboundHandlerAdapter());
        }
        return connection;
    }

    private static void spawn(World world, String[] a) {
        Entity e;
        switch (a[1]) {
            case "tnt":
                e = new EntityTNTPrimed(world);
                break;
            case "sand":
                e = new EntityFallingBlock(world);
                break;
            case "pearl":
                e = new EntityEnderPearl(world);
                break;
            case "player":
                String name = a.length > 5 ? a[5] : "Player";
                e = new EntityOtherPlayerMP(world, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name));
                break;
            default:
                throw new IllegalArgumentException("no entity type " + a[1]);
        }
        if (a.length > 5 && !a[1].equals("player"))
            e.func_145769_d(Integer.parseInt(a[5]));
        e.setPosition(d(a[2]), d(a[3]), d(a[4]));
        world.spawnEntity(e);
        System.out.println("[MAIN] spawned " + a[1] + " " + e.func_145782_y());
    }
}
