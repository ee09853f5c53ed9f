// Stand-in for Forge's ClientChatReceivedEvent.
package net.minecraftforge.client.event;

import net.minecraft.util.IChatComponent;
import net.minecraftforge.fml.common.eventhandler.Event;

public class ClientChatReceivedEvent extends Event {

    public IChatComponent message;

    /**
     * No chat type byte here, unlike Forge's event.
     */
    public ClientChatReceivedEvent(IChatComponent message) {
        this.message = message;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }
}
