// Stand-in for Minecraft's net.minecraft.entity.player.PlayerCapabilities: flying and creative flags.
package net.minecraft.entity.player;

public class PlayerCapabilities {
    public boolean field_75100_b, field_75098_d;
}
