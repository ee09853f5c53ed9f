/*
 * A waypoint holds a block position, a name and a server string, all public and mutable. The
 * constructor stores the given integer coordinates, the setters change the name and server string
 * in place, and moveToPlayer replaces the position with the floored coordinates of field_71439_g.
 */
package com.valdelin.valdelin.module.other.rendering.waypoint;

import com.valdelin.valdelin.util.OrbitVec3;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;

public class Waypoint {
    public OrbitVec3 position;
    public String name;
    public String serverIP;

    public Waypoint(int x, int y, int z, String name, String serverIP) {
        this.position = new OrbitVec3(x, y, z);
        this.name = name;
        this.serverIP = serverIP;
    }

    public OrbitVec3 getPosition() {
        return this.position;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServerIP() {
        return this.serverIP;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    /**
     * Does nothing when field_71439_g is null, so the previous position stays. A new OrbitVec3 is
     * assigned rather than the old one changed, so a reference taken earlier from getPosition
     * keeps the old coordinates.
     */
    public void moveToPlayer() {
        final Minecraft minecraft = Minecraft.func_71410_x();
        final EntityPlayerSP player;

        if (minecraft.field_71439_g == null)
            return;

        player = minecraft.field_71439_g;

        // Floored to the block the player stands in, so a player at x = -3.7 is stored as -4.
        this.position = new OrbitVec3(Math.floor(player.field_70165_t), Math.floor(player.field_70163_u), Math.floor(player.field_70161_v));
    }
}
