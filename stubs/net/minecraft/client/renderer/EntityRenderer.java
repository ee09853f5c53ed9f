// Stand-in for Minecraft's EntityRenderer: the GL set-up calls do nothing.
package net.minecraft.client.renderer;

public class EntityRenderer {

    public void func_78478_c() {
    }

    public void func_175072_h() {
    }

    public void func_180436_i() {
    }
}
