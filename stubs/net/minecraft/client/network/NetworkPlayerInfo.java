// Stand-in for Minecraft's NetworkPlayerInfo: a tab-list entry's ping.
package net.minecraft.client.network;

public class NetworkPlayerInfo {

    public int responseTime;

    public int func_178853_c() {
        return responseTime;
    }
}
