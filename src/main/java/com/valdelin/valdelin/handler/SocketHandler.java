/*
 * The constructor loads settings and calls reconnect, which starts a daemon thread running run.
 * run connects, publishes the writer, sends queued lines and then reads lines until the stream
 * ends. Outgoing lines leave only through flush, which holds the queue's lock so senders never
 * interleave. isConnected is true while writer is set, and run's finally clears it so that a later
 * reconnect call can try again. Only the constructor here calls reconnect.
 */
package com.valdelin.valdelin.handler;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdelin.valdelin.api.events.SocketMessageEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Keeps one connection to the Orbit server. Each message, either way, is one JSON object a line:
 * {"name": ..., "values": {...}}. Messages sent while disconnected wait and go out on connect.
 * Incoming messages are posted as SocketMessageEvent on the client thread at the next tick.
 * The address and the pause between attempts come from config/orbitv6/socket.json.
 */
public class SocketHandler {

    /**
     * The head line is removed only after it was written and flushed, so a failed write keeps it
     * for the next connection.
     */
    private final Queue<String> outgoing = new ConcurrentLinkedQueue<>();
    /**
     * Filled by the socket thread and drained on the client thread by tick.
     */
    private final Queue<SocketMessageEvent> incoming = new ConcurrentLinkedQueue<>();
    /**
     * Holds the defaults below, overwritten key by key from socket.json; a key the file lacks
     * keeps its default.
     */
    private final JsonObject settings = new JsonObject();
    /**
     * Both fields are written by the socket thread and read by other threads; volatile makes each
     * change visible without a lock.
     */
    private volatile Socket socket;
    private volatile Writer writer;
    /**
     * connecting and lastAttempt are only touched under this object's monitor.
     */
    private boolean connecting;
    private long lastAttempt;

    public SocketHandler() {
        settings.addProperty("host", "127.0.0.1");
        settings.addProperty("port", 25580);
        settings.addProperty("retryMillis", 5000);
        // A relative path, so it resolves against the working directory.
        File file = new File("config" + File.separatorChar + "orbitv6", "socket.json");
        try {
            if (file.exists()) {
                try (Reader reader = new FileReader(file)) {
                    new JsonParser().parse(reader).getAsJsonObject().entrySet().forEach(e -> settings.add(e.getKey(), e.getValue()));
                }
            } else {
                // With no file yet, the defaults are written out so they can be edited.
                file.getParentFile().mkdirs();
                try (Writer fileWriter = new FileWriter(file)) {
                    fileWriter.write(settings.toString());
                }
            }
        } catch (Exception e) {
            // A parse failure merges nothing, which leaves the defaults in use.
            e.printStackTrace();
        }
        // Registered so that tick delivers incoming messages.
        MinecraftForge.EVENT_BUS.register(this);
        reconnect();
    }

    private String setting(String key) {
        return settings.get(key).getAsString();
    }

    /**
     * True from the moment run sets writer until its finally clears it.
     */
    public boolean isConnected() {
        return writer != null;
    }

    /**
     * Starts one connection attempt off the calling thread, unless one is running, the socket is
     * connected, or the last attempt began less than retryMillis ago.
     */
    public synchronized void reconnect() {
        long now = System.currentTimeMillis();
        // lastAttempt starts at 0, so the first call passes. With retryMillis 5000, a call 3000 ms
        // after the last attempt returns here, and a call at 5000 ms or later starts a new
        // attempt.
        if (connecting || isConnected() || now - lastAttempt < Long.parseLong(setting("retryMillis")))
            return;
        lastAttempt = now;
        // Set under the lock before the thread starts, so a second call cannot start a parallel
        // attempt.
        connecting = true;
        Thread thread = new Thread(this::run, "Orbit Socket");
        // A daemon thread, so a blocked read does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    private void run() {
        // try-with-resources closes the socket on any exit, which ends the connection whatever the
        // cause.
        try (Socket s = new Socket()) {
            // Gives up after 5000 ms; a failure falls to the empty catch and the finally.
            s.connect(new InetSocketAddress(setting("host"), Integer.parseInt(setting("port"))), 5000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            socket = s;
            // Once writer is set, isConnected turns true and send writes directly.
            writer = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            synchronized (this) {
                connecting = false;
            }
            // Sends whatever was queued while disconnected.
            flush();
            String line;
            // Blocks until a line arrives; null means the server closed the stream.
            while ((line = reader.readLine()) != null) {
                try {
                    JsonObject message = new JsonParser().parse(line).getAsJsonObject();
                    // A line with no name throws here and is printed and skipped.
                    incoming.add(new SocketMessageEvent(message.get("name").getAsString(), message.getAsJsonObject("values")));
                } catch (Exception e) {
                    System.err.println("Bad socket message: " + line);
                }
            }
        } catch (Exception ignored) {
        } finally {
            // Cleared before connecting is reset, so a reconnect that gets past its check sees no
            // connection.
            writer = null;
            socket = null;
            synchronized (this) {
                connecting = false;
            }
        }
    }

    /**
     * Safe from any thread; never throws.
     */
    public void send(String name, JsonObject values) {
        JsonObject message = new JsonObject();
        message.addProperty("name", name);
        message.add("values", values);
        outgoing.add(message.toString());
        // Writes at once when connected; otherwise the line stays queued.
        flush();
    }

    private void flush() {
        synchronized (outgoing) {
            // Read once, so the loop keeps the same writer even if run clears the field meanwhile.
            Writer out = writer;
            try {
                while (out != null && !outgoing.isEmpty()) {
                    out.write(outgoing.peek() + "\n");
                    out.flush();
                    outgoing.poll();
                }
            } catch (Exception e) {
                try {
                    // Closing makes run's blocked read fail, so its finally clears the writer; the
                    // unsent line stays at the head of the queue.
                    socket.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * A handler that throws is reported and does not stop the other messages.
     */
    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent event) {
        // Client ticks fire in both START and END phases; taking only START delivers each batch
        // once per tick.
        if (event.phase != TickEvent.Phase.START)
            return;
        SocketMessageEvent message;
        while ((message = incoming.poll()) != null) {
            try {
                MinecraftForge.EVENT_BUS.post(message);
            } catch (Exception e) {
                System.err.println("Socket message " + message.getName() + " could not be handled: " + e);
                e.printStackTrace();
            }
        }
    }
}
