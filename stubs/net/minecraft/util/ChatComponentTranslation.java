// Stand-in for Minecraft's net.minecraft.util.ChatComponentTranslation: a chat line from a translation key and its arguments.
package net.minecraft.util;

public class ChatComponentTranslation extends ChatComponentText {
    public ChatComponentTranslation(String key, Object... args) {
        super(StatCollector.func_74837_a(key, args));
    }
}
