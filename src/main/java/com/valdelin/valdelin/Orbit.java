/*
 * Client mod entry point and concrete API implementation: construction publishes the instance and
 * creates three key bindings, pre-init loads shaders, creates managers and hooks packet events and
 * schematic commands, and post-init opens the socket connection, initialises modules and only then
 * registers this object for input and tick events. Because of that order, the key and tick
 * handlers here run only after the socket handler exists. Other code reaches this object through
 * OrbitAPI.get() and talks to the backend through getSocketHandler().
 */
package com.valdelin.valdelin;

import com.github.galroren.schematica.Schematica;
import com.google.gson.JsonObject;
import com.valdelin.valdelin.api.OrbitAPI;
import com.valdelin.valdelin.api.events.PacketEvent;
import com.valdelin.valdelin.cosmetics.wings.WingRenderer;
import com.valdelin.valdelin.handler.SocketHandler;
import com.valdelin.valdelin.managers.CannonEntityManager;
import com.valdelin.valdelin.managers.CosmeticManager;
import com.valdelin.valdelin.managers.HudManager;
import com.valdelin.valdelin.managers.KeyBindManager;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.managers.ModuleManager;
import com.valdelin.valdelin.managers.ThirdPartyModManager;
import com.valdelin.valdelin.module.schematic.SchemShareCommand;
import com.valdelin.valdelin.patches.PatchLogger;
import com.valdelin.valdelin.util.LessArrayLists;
import com.valdelin.valdelin.util.LineRenderer;
import com.valdelin.valdelin.util.StringUtils;

import gui.GuiHudEditor;
import gui.MainGui;
import gui.shaders.GuiShader;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.ChatComponentText;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;

import teltevex.OrbitGui;

@Mod(modid = "valdelin", version = "6.0", acceptedMinecraftVersions = "1.8.9", canBeDeactivated = false, clientSideOnly = true, dependencies = "after: emoticons; before: replaymod", name = "Orbit Client")
public final class Orbit extends OrbitAPI {

    /**
     * Assigned in postInit and read by the tick handler and getSocketHandler(); it stays null
     * until post-init has run.
     */
    private SocketHandler socketHandler;
    /**
     * Created in the constructor but only active once registered with ClientRegistry during
     * pre-init.
     */
    KeyBinding openGui, openHud, openOrbitGui;

    public Orbit() {
        // Writes this object into the private static INSTANCE field that OrbitAPI.get() returns,
        // so the API is usable before any manager is created; any failure aborts mod loading with
        // a RuntimeException instead of leaving the API unset.
        try {
            final Field instance = OrbitAPI.class.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            instance.set(null, this);
            instance.setAccessible(false);
        } catch (final Throwable e) {
            e.printStackTrace();
            throw new RuntimeException("COULD NOT LOAD ORBIT API");
        }
        // Only the main GUI binding has a default key (right shift); the HUD editor and Orbit GUI
        // bindings start unbound until the user assigns a key.
        openGui = new KeyBinding("Open Gui", Keyboard.KEY_RSHIFT, "Orbit");
        openHud = new KeyBinding("Open Hud", Keyboard.KEY_NONE, "Orbit");
        openOrbitGui = new KeyBinding("Open Orbit Gui", Keyboard.KEY_NONE, "Orbit");
    }

    /**
     * Checks each binding independently on every key input event, so each binding that reports a
     * press in the same event opens its own screen in turn.
     */
    @SubscribeEvent
    public void input(InputEvent.KeyInputEvent e) {
        if (openGui.func_151468_f())
            Minecraft.func_71410_x().func_147108_a(new MainGui());
        if (openHud.func_151468_f())
            Minecraft.func_71410_x().func_147108_a(new GuiHudEditor());
        if (openOrbitGui.func_151468_f())
            Minecraft.func_71410_x().func_147108_a(new OrbitGui());
    }

    @Mod.EventHandler
    public void onFMLPreInitialization(final FMLPreInitializationEvent event) {
        GuiShader.loadAllShaders();
        // Managers are created here, before the key bindings are registered and before postInit
        // looks up ModuleManager to call init(), which needs this instance to exist.
        new ModuleManager();
        new HudManager();
        new KeyBindManager();
        ClientRegistry.registerKeyBinding(openGui);
        ClientRegistry.registerKeyBinding(openHud);
        ClientRegistry.registerKeyBinding(openOrbitGui);
        PatchLogger.patchLogger();
        Display.setTitle("Minecraft 1.8.9");
        new ThirdPartyModManager(event);
        new CannonEntityManager();
        PacketEvent.setupPacketEventListener();
        MinecraftForge.EVENT_BUS.register(Schematica.class);
        // Adds the schematic sharing command to the client-side command handler, so it runs
        // locally rather than being sent to the server.
        ClientCommandHandler.instance.func_71560_a(new SchemShareCommand());
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent e) {
        MinecraftForge.EVENT_BUS.register(new LineRenderer());
        MinecraftForge.EVENT_BUS.register(new LessArrayLists());
        // The socket handler must exist before register(this) below, because the tick handler
        // dereferences it on every client tick and would throw if it were still null.
        socketHandler = new SocketHandler();
        new CosmeticManager();
        Manager.getManager(ModuleManager.class).init();
        // Registering only at this point means input and tick events start after modules are
        // initialised and the socket exists.
        MinecraftForge.EVENT_BUS.register(this);
        // Both requests carry an empty JSON object as their body and go out right after the socket
        // handler is created.
        getSocketHandler().send("getMacros", new JsonObject());
        getSocketHandler().send("getProfiles", new JsonObject());
        new WingRenderer();
    }

    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent e) {
        // Runs on every client tick, so while the socket stays disconnected a reconnect is
        // attempted once per tick.
        if (!socketHandler.isConnected())
            socketHandler.reconnect();
    }

    @Override
    public String getVersion() {
        // Reads the version from this class's @Mod annotation, giving "6.0" here, so the value is
        // kept in one place.
        return getClass().getAnnotation(Mod.class).version();
    }

    @Override
    public void sendMessage(String message) {
        // When this field is null the message is dropped silently rather than throwing.
        if (Minecraft.func_71410_x().field_71439_g == null)
            return;
        Minecraft.func_71410_x().field_71439_g.func_146105_b(new ChatComponentText(StringUtils.getInstance().colorize(message)));
    }

    @Override
    public SocketHandler getSocketHandler() {
        return socketHandler;
    }

}
