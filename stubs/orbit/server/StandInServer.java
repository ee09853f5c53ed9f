// Stand-in for the Orbit socket server that handler.SocketHandler talks to (the real one can't be had).
package orbit.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One JSON object a line, {"name": ..., "values": {...}}. The data file is
 * {"players": {"<uuid>": {"CLOAK": ..., "CLOAK_url": ..., ...}}, "all": {"CLOAK": [...], ...},
 * "profiles": {"<name>": {"<module class simple name>": {<module json>}, ...}}}.
 * getPlayerCosmetics is answered with the player's entry plus "uuid" (no answer for an unknown
 * uuid), getAllCosmetics with "all", getProfiles with "profiles"; every other message goes
 * unchanged to the other clients.
 */
public class StandInServer implements AutoCloseable {
    private final ServerSocket server;
    private final JsonObject data;
    private final List<Writer> clients = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws Exception {
        StandInServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Stand-in server on 127.0.0.1:" + server.getPort());
    }

    /** Port 0 picks a free port on the loopback address. */
    public static StandInServer start(int port, File dataFile) throws Exception {
        return new StandInServer(port, dataFile);
    }

    private StandInServer(int port, File dataFile) throws Exception {
        try (FileReader reader = new FileReader(dataFile)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                while (true) {
                    Socket client = server.accept();
                    new Thread(() -> serve(client)).start();
                }
            } catch (Exception ignored) {
            }
        }, "Stand-in server").start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    private void serve(Socket client) {
        Writer out = null;
        try {
            out = new OutputStreamWriter(client.getOutputStream(), StandardCharsets.UTF_8);
            clients.add(out);
            // A client accepted while close() ran may have missed its list: it is dropped here.
            if (server.isClosed())
                client.close();
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                JsonObject message = new JsonParser().parse(line).getAsJsonObject();
                String name = message.get("name").getAsString();
                JsonObject reply = null;
                if (name.equals("getPlayerCosmetics")) {
                    String uuid = message.getAsJsonObject("values").get("uuid").getAsString();
                    JsonObject players = data.getAsJsonObject("players");
                    if (players != null && players.has(uuid)) {
                        reply = new JsonParser().parse(players.get(uuid).toString()).getAsJsonObject();
                        reply.addProperty("uuid", uuid);
                    }
                } else if (name.equals("getAllCosmetics")) {
                    reply = data.has("all") ? data.getAsJsonObject("all") : new JsonObject();
                } else if (name.equals("getProfiles")) {
                    reply = data.has("profiles") ? data.getAsJsonObject("profiles") : new JsonObject();
                } else {
                    for (Writer other : clients)
                        if (other != out)
                            write(other, line);
                    continue;
                }
                if (reply != null) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("name", name);
                    answer.add("values", reply);
                    write(out, answer.toString());
                }
            }
        } catch (Exception ignored) {
        } finally {
            clients.remove(out);
            try {
                client.close();
            } catch (Exception ignored) {
            }
        }
    }

    private static void write(Writer out, String line) {
        synchronized (out) {
            try {
                out.write(line + "\n");
                out.flush();
            } catch (Exception ignored) {
            }
        }
    }

    /** Stops accepting and drops every client. */
    @Override
    public void close() throws Exception {
        server.close();
        for (Writer client : clients)
            client.close();
    }
}
