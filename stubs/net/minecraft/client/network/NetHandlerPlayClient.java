// Stand-in for Minecraft's NetHandlerPlayClient: the tab list (player info by UUID).
package net.minecraft.client.network;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class NetHandlerPlayClient {

    public final Map<UUID, NetworkPlayerInfo> playerInfoMap = new ConcurrentHashMap<>();

    public NetworkPlayerInfo func_175102_a(UUID id) {
        return playerInfoMap.get(id);
    }
}
