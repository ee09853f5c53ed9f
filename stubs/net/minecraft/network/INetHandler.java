// Stand-in for Minecraft's net.minecraft.network.INetHandler: a packet handler.
package net.minecraft.network;

public interface INetHandler {
}
