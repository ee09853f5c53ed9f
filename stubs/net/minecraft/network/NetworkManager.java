// Stand-in for Minecraft's net.minecraft.network.NetworkManager: wraps the netty channel of the connection.
package net.minecraft.network;

import io.netty.channel.Channel;

public class NetworkManager {
    private final Channel channel;

    public NetworkManager(Channel channel) {
        this.channel = channel;
    }

    public Channel channel() {
        return channel;
    }
}
