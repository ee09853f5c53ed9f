// Stand-in for Minecraft's WorldClient: the client's world.
package net.minecraft.client.multiplayer;

import net.minecraft.world.World;

public class WorldClient extends World {
    {
        field_72995_K = true;
    }
}
