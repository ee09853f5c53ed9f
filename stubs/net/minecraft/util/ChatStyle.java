// Stand-in for Minecraft's net.minecraft.util.ChatStyle: holds the click action of a chat line.
package net.minecraft.util;

import net.minecraft.event.ClickEvent;

public class ChatStyle {
    public ClickEvent clickEvent;

    public ChatStyle func_150241_a(ClickEvent e) {
        clickEvent = e;
        return this;
    }
}
