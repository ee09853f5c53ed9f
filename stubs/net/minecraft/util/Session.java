// Stand-in for Minecraft's net.minecraft.util.Session: the logged-in player's profile.
package net.minecraft.util;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Session {
    private final GameProfile profile;

    /**
     * Unlike Minecraft's Session, this one takes only a name and builds the profile from that
     * name's offline-mode UUID.
     */
    public Session(String name) {
        profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }

    public GameProfile func_148256_e() {
        return profile;
    }
}
