/*
 * Shared base for the client API: it holds the single published instance, a four-thread worker
 * pool for background jobs, a Gson instance, and the purchase ID stored in
 * config/purchase-id.json. Subclasses supply the version, chat output and socket handler, which
 * the helpers here (such as copyToClipBoard) call back into. A texture manager is created lazily
 * and registered on the Forge event bus on first request.
 */
package com.valdelin.valdelin.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valdelin.valdelin.handler.SocketHandler;
import com.valdelin.valdelin.util.MachineUtils;

import dev.boredhuman.api.textures.TextureManager;
import dev.boredhuman.util.FutureCallBack;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.MinecraftForge;

public abstract class OrbitAPI {

    /**
     * One pool is shared by every submitJob call across all instances; a fifth job submitted while
     * four run waits in the pool's queue.
     */
    private static final ExecutorService workerPool = Executors.newFixedThreadPool(4);
    /**
     * Computed once at class load by comparing this machine's hardware ID to a fixed value,
     * ignoring case.
     */
    public static final boolean isBluist = MachineUtils.getInstance().getHardwareID().equalsIgnoreCase("a3e0790fe8795ccf055df20f0633e1b6");
    protected static final Gson gson = new Gson();
    /**
     * Relative path, so the file resolves inside the "config" folder under the game's working
     * directory.
     */
    private static final File purchaseIDFile = new File("config", "purchase-id.json");
    private static OrbitAPI INSTANCE = null;
    public static final Minecraft minecraft = Minecraft.func_71410_x();

    public OrbitAPI() {
        INSTANCE = this;
    }

    public Gson getGson() {
        return gson;
    }


    /**
     * Unchecked cast: asking for a subclass type that the stored instance is not fails with
     * ClassCastException at the caller, and before construction this returns null.
     */
    public static <T extends OrbitAPI> T get() {
        return (T) INSTANCE;
    }

    /**
     * Overwrites the whole file with a single {"purchaseID": ...} object; write errors are printed
     * and swallowed, so callers get no failure signal.
     */
    public <T> void setPurchaseID(String purchaseID) {
        try {
            try (Writer fileWriter = new FileWriter(purchaseIDFile)) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("purchaseID", purchaseID);
                gson.toJson(jsonObject, fileWriter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Three outcomes: "" when the file does not exist, the stored string on success, and null when
     * reading or parsing fails, including a file with no purchaseID key.
     */
    public <T> String getPurchaseID() {
        if (!purchaseIDFile.exists()) return "";

        try {
            Reader reader = new FileReader(purchaseIDFile);
            JsonObject jsonObject = gson.fromJson(reader, JsonObject.class);
            return jsonObject.get("purchaseID").getAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    public final <T> void submitJob(Callable<T> job, Consumer<T> callback) {
        // The job runs on the shared worker pool wrapped in FutureCallBack together with its
        // callback, so the callback does not run on the caller's thread.
        workerPool.submit(new FutureCallBack(job, callback));
    }

    public abstract String getVersion();

    public abstract void sendMessage(String message);


    public void copyToClipBoard(String contents, boolean writeToChat, String writeContents) {
        StringSelection selection = new StringSelection(contents);
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // The selection is passed as both the contents and the clipboard owner.
        clipboard.setContents(selection, selection);
        // Chat output needs both the flag and non-empty text; if writeToChat is true and
        // writeContents is null, equals throws NullPointerException.
        if (writeToChat && !writeContents.equals("")) {
            sendMessage("&7(&9ValdeLin&7) " + writeContents);
        }
    }

    public abstract SocketHandler getSocketHandler();

    protected TextureManager textureManager = null;

    public TextureManager getTextureManager() {
        // Created and registered on the Forge event bus only on the first call; later calls return
        // the same instance without registering again.
        if (textureManager == null) {
            MinecraftForge.EVENT_BUS.register(textureManager = new TextureManager());
        }
        return textureManager;
    }
}
