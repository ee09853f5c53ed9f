// Stand-in for Minecraft's net.minecraft.util.ChatComponentText: a plain-text chat line with a style.
package net.minecraft.util;

public class ChatComponentText implements IChatComponent {
    private final String text;
    public ChatStyle style = new ChatStyle();

    public ChatComponentText(String text) {
        this.text = text;
    }

    public String func_150260_c() {
        return text;
    }

    public String func_150254_d() {
        return text + EnumChatFormatting.RESET;
    }

    public IChatComponent func_150255_a(ChatStyle style) {
        this.style = style;
        return this;
    }

    @Override
    public String toString() {
        // Gives the bare text, where Minecraft prints a debug form with siblings and style.
        return text;
    }
}
