// Stand-in for Minecraft's GuiScreen: size and set-up, and MC's default mouse/keyboard handling (Escape closes the screen).
package net.minecraft.client.gui;

import java.io.IOException;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class GuiScreen extends Gui {

    public Minecraft field_146297_k;
    public int field_146294_l, field_146295_m;
    protected FontRenderer field_146289_q;

    /** setWorldAndResolution */
    public void func_146280_a(Minecraft mc, int width, int height) {
        field_146297_k = mc;
        field_146289_q = mc.field_71466_p;
        field_146294_l = width;
        field_146295_m = height;
        func_73866_w_();
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
    }

    public void func_73866_w_() {
    }

    /** keyTyped */
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == Keyboard.KEY_ESCAPE) {
            field_146297_k.func_147108_a(null);
        }
    }

    /**
     * Empty; vanilla checks its button list on a left click here.
     */
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
    }

    protected void func_146286_b(int mouseX, int mouseY, int state) {
    }

    /** handleInput: every queued mouse event, then every queued key event. */
    public void func_146269_k() throws IOException {
        while (Mouse.next()) {
            func_146274_d();
        }
        while (Keyboard.next()) {
            func_146282_l();
        }
    }

    /**
     * Drags are not passed on; vanilla also calls mouseClickMove while a button is held.
     */
    public void func_146274_d() throws IOException {
        int x = Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c;
        int y = field_146295_m - Mouse.getEventY() * field_146295_m / field_146297_k.field_71440_d - 1;
        int button = Mouse.getEventButton();
        if (Mouse.getEventButtonState()) {
            func_73864_a(x, y, button);
        } else if (button != -1) {
            func_146286_b(x, y, button);
        }
    }

    public void func_146282_l() throws IOException {
        if (Keyboard.getEventKeyState()) {
            func_73869_a(Keyboard.getEventCharacter(), Keyboard.getEventKey());
        }
    }

    public void func_146281_b() {
    }

    // Not in MC: GuiHudEditor marks these @Override.
    public int getStringWidth(String text) {
        return Minecraft.func_71410_x().field_71466_p.func_78256_a(text);
    }

    public int getStringHeight(String text) {
        return Minecraft.func_71410_x().field_71466_p.field_78288_b;
    }

    public void drawText(String text, int x, int y, int color) {
        Minecraft.func_71410_x().field_71466_p.func_175065_a(text, x, y, color, false);
    }
}
