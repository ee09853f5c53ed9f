// Stand-in for Minecraft's net.minecraft.command.ICommandSender: who runs a command (the player); the mod calls no member of it.
package net.minecraft.command;

public interface ICommandSender {
}
