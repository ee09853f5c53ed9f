// Stand-in for Minecraft's net.minecraft.command.CommandBase: the base of a command; the mod's command implements every member it uses.
package net.minecraft.command;

public abstract class CommandBase implements ICommand {
}
