// Stand-in for Minecraft's Minecraft: the client singleton with settings, renderers, resources read from the class path, screens and settable game state.
package net.minecraft.client;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiIngame;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.DefaultResourcePack;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.ResourcePackRepository;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.shader.Framebuffer;
import net.minecraft.entity.Entity;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Session;

public class Minecraft {

    private static Minecraft theMinecraft;
    public static int debugFPS = 60;

    public EntityPlayerSP field_71439_g;
    public WorldClient field_71441_e;
    public GuiScreen field_71462_r;
    public MovingObjectPosition field_71476_x;
    public int field_71443_c = 854, field_71440_d = 480;
    /** null: single player. */
    public ServerData serverData;
    public boolean fullscreen;
    /** null: the player. */
    public Entity renderViewEntity;
    /** Tasks from func_152344_a on this thread run at once; from others they wait for runScheduledTasks(). */
    public Thread gameThread = Thread.currentThread();
    private final Queue<Runnable> scheduledTasks = new ConcurrentLinkedQueue<>();

    public final GameSettings field_71474_y = new GameSettings();
    public final FontRenderer field_71466_p = new FontRenderer();
    public final EntityRenderer field_71460_t = new EntityRenderer();
    public final GuiIngame field_71456_v = new GuiIngame();
    public final PlayerControllerMP field_71442_b = new PlayerControllerMP();
    public final DefaultResourcePack field_110450_ap = new DefaultResourcePack();
    private final RenderManager renderManager = new RenderManager();
    private final RenderItem renderItem = new RenderItem();
    private final TextureManager textureManager = new TextureManager();
    private final ResourcePackRepository resourcePackRepository = new ResourcePackRepository();
    private final Framebuffer framebuffer = new Framebuffer();
    private final NetHandlerPlayClient netHandler = new NetHandlerPlayClient();
    private final Session session = new Session("Player");

    /** Reads assets/<domain>/<path> from the context class loader (the mod's class path), else this class's loader. */
    private final IResourceManager resourceManager = location -> {
        String path = "assets/" + location.func_110624_b() + "/" + location.func_110623_a();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        InputStream in = loader == null ? null : loader.getResourceAsStream(path);
        if (in == null) {
            in = Minecraft.class.getClassLoader().getResourceAsStream(path);
        }
        if (in == null) {
            throw new FileNotFoundException(location.toString());
        }
        InputStream stream = in;
        return () -> stream;
    };

    /**
     * Creates the client on the first call; vanilla returns the instance built at start-up.
     */
    public static synchronized Minecraft func_71410_x() {
        if (theMinecraft == null) {
            theMinecraft = new Minecraft();
        }
        return theMinecraft;
    }

    /**
     * A fixed, settable value; vanilla's counter is refreshed each second from the frames actually
     * drawn.
     */
    public static int func_175610_ah() {
        return debugFPS;
    }

    /** displayGuiScreen: closes the open screen, then sets up and shows the new one (null: none). */
    public void func_147108_a(GuiScreen screen) {
        if (field_71462_r != null) {
            field_71462_r.func_146281_b();
        }
        field_71462_r = screen;
        if (screen != null) {
            ScaledResolution resolution = new ScaledResolution(this);
            screen.func_146280_a(this, resolution.func_78326_a(), resolution.func_78328_b());
        }
    }

    public ListenableFuture<Object> func_152344_a(Runnable task) {
        ListenableFutureTask<Object> future = ListenableFutureTask.create(task, null);
        if (Thread.currentThread() == gameThread) {
            future.run();
        } else {
            scheduledTasks.add(future);
        }
        return future;
    }

    public void runScheduledTasks() {
        Runnable task;
        while ((task = scheduledTasks.poll()) != null) {
            task.run();
        }
    }

    public IResourceManager func_110442_L() {
        return resourceManager;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    public ResourcePackRepository func_110438_M() {
        return resourcePackRepository;
    }

    public Session func_110432_I() {
        return session;
    }

    public ServerData func_147104_D() {
        return serverData;
    }

    /**
     * True whenever no server data is set, even with no world loaded; vanilla needs a running
     * integrated server.
     */
    public boolean func_71356_B() {
        return serverData == null;
    }

    public boolean func_71372_G() {
        return fullscreen;
    }

    public Framebuffer func_147110_a() {
        return framebuffer;
    }

    public NetHandlerPlayClient func_147114_u() {
        return netHandler;
    }

    public RenderManager func_175598_ae() {
        return renderManager;
    }

    public RenderItem func_175599_af() {
        return renderItem;
    }

    public Entity func_175606_aa() {
        return renderViewEntity != null ? renderViewEntity : field_71439_g;
    }
}
