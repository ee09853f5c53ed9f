// Stand-in for Minecraft's net.minecraft.util.IChatComponent: a chat line.
package net.minecraft.util;

public interface IChatComponent {
    String func_150260_c();

    String func_150254_d();

    IChatComponent func_150255_a(ChatStyle style);
}
