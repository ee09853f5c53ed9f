package com.valdelin.valdelin.managers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdelin.valdelin.api.OrbitAPI;
import com.valdelin.valdelin.api.events.DanLineRenderEvent;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.handler.SocketHandler;
import com.valdelin.valdelin.module.factions.raiding.BestAdjustModule;
import com.valdelin.valdelin.module.hud.FPS;
import com.valdelin.valdelin.module.other.pvp.ToggleSneak;
import com.valdelin.valdelin.module.other.pvp.ToggleSprint;
import com.valdelin.valdelin.module.other.rendering.ChunkBorders;
import com.valdelin.valdelin.util.DrawUtil;
import com.valdelin.valdelin.util.LineRenderer;

import gui.type.DontRenderHud;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.Tessellator;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.InputEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

import static org.junit.Assert.*;

/**
 * The core jobs, run through the managers as Orbit builds and joins them. Config is written to
 * config/orbitv6 under the working directory.
 */
public class CoreJobsTest {

    static final File DIR = new File("config" + File.separator + "orbitv6");
    final List<String> messages = new ArrayList<>();
    OrbitAPI previous;
    ModuleManager mm;
    final List<Object> registered = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        if (DIR.exists())
            for (File f : DIR.listFiles())
                f.delete();
        DIR.delete();
        new File("config").mkdirs();
        // As Forge's launcher does, so Reflections can find the @ModInfo classes.
        URL classes = ModuleManager.class.getProtectionDomain().getCodeSource().getLocation();
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[]{classes}, ModuleManager.class.getClassLoader()));
        Tessellator.clear();
        previous = OrbitAPI.get();
        new OrbitAPI() {
            public String getVersion() { return "test"; }
            public void sendMessage(String message) { messages.add(message); }
            public SocketHandler getSocketHandler() { return null; }
        };
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        if (mm != null)
            mm.getOrbitModules().forEach(OrbitModule::onDisable);
        registered.forEach(MinecraftForge.EVENT_BUS::unregister);
        OrbitAPI.minecraft.field_71462_r = null;
        Field instance = OrbitAPI.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, previous);
    }

    /** preInit and postInit as Orbit runs them, after taking off the bus what an earlier start left. */
    void start() {
        if (Manager.getManager(ModuleManager.class) != null)
            Manager.getManager(ModuleManager.class).getOrbitModules().forEach(OrbitModule::onDisable);
        MinecraftForge.EVENT_BUS.unregister(Manager.getManager(HudManager.class));
        MinecraftForge.EVENT_BUS.unregister(Manager.getManager(KeyBindManager.class));
        mm = new ModuleManager();
        registered.add(new HudManager());
        registered.add(new KeyBindManager());
        registered.add(new LineRenderer());
        MinecraftForge.EVENT_BUS.register(registered.get(2));
        mm.init();
    }

    static void write(String fileName, String json) throws IOException {
        DIR.mkdirs();
        Files.write(new File(DIR, fileName + ".json").toPath(), json.getBytes());
    }

    static JsonObject read(String fileName) throws IOException {
        try (Reader reader = new FileReader(new File(DIR, fileName + ".json"))) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    /** Lines ChunkBorders adds to a line event: 2 while it is on the bus with borders shown. */
    static int borderLines() {
        DanLineRenderEvent e = new DanLineRenderEvent(0F);
        MinecraftForge.EVENT_BUS.post(e);
        return e.lines.size();
    }

    @Test
    public void modulesAreFoundAndDisabledOnesDropped() {
        start();
        assertNotNull(mm.getModule(FPS.class));
        assertNotNull(mm.getModule(ChunkBorders.class));
        assertNull(mm.getModule(ToggleSneak.class));
        assertFalse(new File(DIR, "toggleSneak.json").exists());
        assertSame(mm, Manager.getManager(ModuleManager.class));
    }

    @Test
    public void noConfigWritesEveryModuleWithDefaults() throws IOException {
        start();
        assertTrue(mm.getOrbitModules().size() > 10);
        for (OrbitModule module : mm.getOrbitModules())
            assertTrue(module.getName(), read(module.getClass().getAnnotation(com.valdelin.valdelin.api.modules.ModInfo.class).fileName()).has("enabled"));
        JsonObject fps = read("fpshudmodule");
        assertFalse(fps.get("enabled").getAsBoolean());
        assertEquals(150, fps.getAsJsonObject("backgroundAlpha").get("value").getAsInt());
        assertEquals(255, fps.getAsJsonObject("backgroundAlpha").get("max").getAsInt());
        assertEquals(1.0, fps.getAsJsonObject("hudInfo").get("scale").getAsDouble(), 0);
    }

    @Test
    public void editedFileIsReadBackEnabledAndOnTheBus() throws IOException {
        write("fpshudmodule", "{\"enabled\": true, \"backgroundAlpha\": {\"value\": 42, \"min\": 1, \"max\": 255}}");
        write("chunkBorders", "{\"enabled\": true}");
        start();
        FPS fps = mm.getModule(FPS.class);
        assertTrue(fps.isEnabled());
        assertEquals(42, fps.backgroundAlpha.value.intValue());
        assertTrue(mm.getModule(ChunkBorders.class).isEnabled());
        assertEquals(3, borderLines());
        assertEquals(42, read("fpshudmodule").getAsJsonObject("backgroundAlpha").get("value").getAsInt());
    }

    @Test
    public void emptyOrBrokenFileIsRebuilt() throws IOException {
        write("fpshudmodule", "");
        write("chunkBorders", "{\"enabled\": tru");
        start();
        assertNotNull(mm.getModule(FPS.class));
        assertFalse(mm.getModule(ChunkBorders.class).isEnabled());
        assertEquals(150, read("fpshudmodule").getAsJsonObject("backgroundAlpha").get("value").getAsInt());
        assertFalse(read("chunkBorders").get("enabled").getAsBoolean());
    }

    @Test
    public void setEnabledPutsModuleOnAndOffTheBus() {
        start();
        ChunkBorders borders = mm.getModule(ChunkBorders.class);
        assertEquals(0, borderLines());
        borders.setEnabled(true);
        assertEquals(3, borderLines());
        borders.setEnabled(false);
        assertEquals(0, borderLines());
    }

    @Test
    public void profileSwapsEveryModulesSettings() {
        start();
        JsonObject profile = mm.getCombinedJson();
        assertTrue(profile.has("FPS") && profile.has("ChunkBorders"));
        profile.getAsJsonObject("FPS").getAsJsonObject("backgroundAlpha").addProperty("value", 77);
        profile.getAsJsonObject("ChunkBorders").addProperty("enabled", true);
        FPS old = mm.getModule(FPS.class);
        mm.useProfile(profile);
        assertNotSame(old, mm.getModule(FPS.class));
        assertEquals(77, mm.getModule(FPS.class).backgroundAlpha.value.intValue());
        assertTrue(mm.getModule(ChunkBorders.class).isEnabled());
        assertEquals(3, borderLines());
        assertEquals(Collections.singletonList("&7(&9ValdeLin&7) Successfully loaded the profile."), messages);
    }

    @Test
    public void searchFindsByNameAliasAndWithoutSpacesAndNotEveryAliasedModule() {
        start();
        assertTrue(mm.getModulesFiltered("FPS").contains(mm.getModule(FPS.class)));
        assertTrue(mm.getModulesFiltered("chunkborders").contains(mm.getModule(ChunkBorders.class)));
        assertTrue(mm.getModulesFiltered("Chunk Borders").contains(mm.getModule(ChunkBorders.class)));
        assertTrue(mm.getModulesFiltered("Flyboost").contains(mm.getModule(ToggleSprint.class)));
        assertTrue(mm.getModulesFiltered("#").isEmpty());
        List<OrbitModule> found = mm.getModulesFiltered("fps");
        assertFalse(found.contains(mm.getModule(ToggleSprint.class)));
        assertFalse(found.contains(mm.getModule(BestAdjustModule.class)));
        for (OrbitModule module : found)
            assertTrue(module.getName(), module.getName().toLowerCase().contains("fps"));
    }

    @Test
    public void chromaTimeStartsNearZero() {
        DrawUtil.resetTime();
        DrawUtil.addTime();
        assertTrue(DrawUtil.iTime < 1000);
    }

    @Test
    public void boundKeyTogglesItsModule() throws IOException {
        write("chunkBorders", "{\"enabled\": true, \"toggleChunkBorders\": {\"keyBind\": 35}}");
        start();
        assertEquals(3, borderLines());
        key(35, '\0', true);
        assertEquals(0, borderLines());
    }

    static void key(int code, char c, boolean down) {
        Keyboard.addEvent(code, c, down);
        Keyboard.next();
        MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
    }

    @Test
    public void hudElementDrawsAtItsHudInfoEachFrame() throws IOException {
        write("fpshudmodule", "{\"enabled\": true, \"hudInfo\": {\"x\": 100, \"y\": 50, \"width\": 0, \"height\": 0, \"scale\": 1.0}}");
        start();
        for (RenderGameOverlayEvent.ElementType type : RenderGameOverlayEvent.ElementType.values())
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(type));
        List<String> drawn = new ArrayList<>();
        for (String line : Tessellator.frame)
            if (line.endsWith(" FPS"))
                drawn.add(line);
        assertEquals(1, drawn.size());
        assertTrue(drawn.get(0), drawn.get(0).startsWith("text 105 55 "));
        assertTrue(mm.getModule(FPS.class).getHudElement().getWidth() > 10);

        Tessellator.clear();
        OrbitAPI.minecraft.field_71462_r = new NoHudScreen();
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(RenderGameOverlayEvent.ElementType.ALL));
        assertTrue(Tessellator.frame.isEmpty());
    }

    static class NoHudScreen extends GuiScreen implements DontRenderHud {
    }
}
