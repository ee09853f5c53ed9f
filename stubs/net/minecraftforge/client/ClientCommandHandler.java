// Stand-in for Forge 1.8.9's net.minecraftforge.client.ClientCommandHandler: the client's own commands, tried before a chat line goes to the server.
package net.minecraftforge.client;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;

public class ClientCommandHandler {
    public static final ClientCommandHandler instance = new ClientCommandHandler();
    private final Map<String, ICommand> commands = new HashMap<>();

    /** registerCommand */
    public ICommand func_71560_a(ICommand command) {
        // Only the name is registered; Forge also maps each alias.
        commands.put(command.func_71517_b(), command);
        return command;
    }

    /** executeCommand: "/name args..."; 1 when a client command ran, -1 when the sender may not use it, 0 when none has the name (the line goes to the server). */
    public int func_71556_a(ICommandSender sender, String message) {
        message = message.trim();
        String[] words = (message.startsWith("/") ? message.substring(1) : message).split(" ");
        ICommand command = commands.get(words[0]);
        if (command == null)
            return 0;
        if (!command.func_71519_b(sender))
            return -1;
        command.func_71515_b(sender, Arrays.copyOfRange(words, 1, words.length));
        return 1;
    }
}
