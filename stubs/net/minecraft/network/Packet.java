// Stand-in for Minecraft's net.minecraft.network.Packet: a network packet for a handler type.
package net.minecraft.network;

public interface Packet<T extends INetHandler> {
}
