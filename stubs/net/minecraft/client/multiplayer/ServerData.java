// Stand-in for Minecraft's ServerData: the current server's name and address.
package net.minecraft.client.multiplayer;

public class ServerData {

    public String field_78847_a;
    public String field_78845_b;

    /**
     * The lan flag is dropped here; Minecraft keeps it.
     */
    public ServerData(String name, String ip, boolean lan) {
        field_78847_a = name;
        field_78845_b = ip;
    }
}
