// Stand-in for dev.boredhuman.gui.BasicGuiHandler (outside GUI library): a screen that lays out, draws and feeds the mouse to its elements.
package dev.boredhuman.gui;

import dev.boredhuman.gui.elements.BasicElement;
import dev.boredhuman.gui.listeners.ClickListener;
import dev.boredhuman.gui.util.ColorHover;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;

import org.lwjgl.input.Mouse;

public abstract class BasicGuiHandler extends GuiScreen {

    protected final List<BasicElement<?>> elements = new ArrayList<>();

    protected abstract List<BasicElement<?>> getElements();

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (BasicElement<?> element : this.getElements()) {
            element.layout();
            draw(element);
        }
    }

    /**
     * Window pixels, y down. Every event updates hover colours; a button press goes to the top-most
     * element under the cursor, deepest child first, until a listener returns true.
     */
    @Override
    public void func_146274_d() {
        int mouseX = Mouse.getEventX(), mouseY = this.field_146297_k.field_71440_d - Mouse.getEventY() - 1;
        List<BasicElement<?>> list = this.getElements();
        for (BasicElement<?> element : list) {
            element.layout();
            hover(element, mouseX, mouseY);
        }
        if (Mouse.getEventButton() != -1 && Mouse.getEventButtonState()) {
            for (int i = list.size() - 1; i >= 0 && !click(list.get(i), mouseX, mouseY); i--);
        }
    }

    private static void draw(BasicElement<?> element) {
        if (!element.shouldRender()) return;
        element.render();
        for (BasicElement<?> child : element.children) draw(child);
    }

    private static void hover(BasicElement<?> element, int mouseX, int mouseY) {
        for (Object listener : element.listeners) {
            if (listener instanceof ColorHover) {
                element.color = element.isOver(mouseX, mouseY) ? ((ColorHover) listener).hover : ((ColorHover) listener).normal;
            }
        }
        for (BasicElement<?> child : element.children) hover(child, mouseX, mouseY);
    }

    private static boolean click(BasicElement<?> element, int mouseX, int mouseY) {
        if (!element.shouldRender() || !element.isOver(mouseX, mouseY)) return false;
        for (int i = element.children.size() - 1; i >= 0; i--) {
            if (click(element.children.get(i), mouseX, mouseY)) return true;
        }
        for (Object listener : element.listeners) {
            if (listener instanceof ClickListener && ((ClickListener) listener).onClick(element)) return true;
        }
        return false;
    }
}
