// Stand-in for dev.boredhuman.gui.elements.BasicElement (outside GUI library): a box sized by percent of its parent.
package dev.boredhuman.gui.elements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.Gui;

public abstract class BasicElement<T extends BasicElement<T>> {

    public int x, y, width, height, color, rounding;
    public int paddingTop, paddingBottom, paddingLeft, paddingRight;
    public float widthPercent = -1, heightPercent = -1;
    public final List<BasicElement<?>> children = new ArrayList<>();
    public final List<Object> listeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setDimensions(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        return this.self();
    }

    public T setPaddingTB(int top, int bottom) {
        this.paddingTop = top;
        this.paddingBottom = bottom;
        return this.self();
    }

    public T setPaddingLR(int left, int right) {
        this.paddingLeft = left;
        this.paddingRight = right;
        return this.self();
    }

    public T setWidthPercent(float percent) {
        this.widthPercent = percent;
        return this.self();
    }

    public T setHeightPercent(float percent) {
        this.heightPercent = percent;
        return this.self();
    }

    public T setColor(int color) {
        this.color = color;
        return this.self();
    }

    public T setRounding(int rounding) {
        this.rounding = rounding;
        return this.self();
    }

    public T addListener(Object listener) {
        this.listeners.add(listener);
        return this.self();
    }

    public void addChildren(BasicElement<?>... elements) {
        Collections.addAll(this.children, elements);
    }

    public boolean shouldRender() {
        return true;
    }

    /**
     * Background only; colour 0 draws nothing. Rounding is not drawn by the stand-in.
     */
    public void render() {
        if (this.color != 0) {
            Gui.func_73734_a(this.x, this.y, this.x + this.width, this.y + this.height, this.color);
        }
    }

    public boolean isOver(int mouseX, int mouseY) {
        return mouseX >= this.x && mouseX < this.x + this.width && mouseY >= this.y && mouseY < this.y + this.height;
    }

    /**
     * Places the children inside the padded box: a Row along x, anything else along y. A child with
     * a percent on that axis takes that share; the others split the rest equally. Across the axis a
     * child fills the box unless it has a percent there.
     */
    public void layout() {
        boolean row = this instanceof Row;
        int innerX = this.x + this.paddingLeft, innerY = this.y + this.paddingTop;
        int innerW = this.width - this.paddingLeft - this.paddingRight, innerH = this.height - this.paddingTop - this.paddingBottom;
        int main = row ? innerW : innerH, cross = row ? innerH : innerW;
        int free = main, shared = 0;
        for (BasicElement<?> child : this.children) {
            float percent = row ? child.widthPercent : child.heightPercent;
            if (percent < 0) shared++;
            else free -= (int) (percent * main);
        }
        int pos = row ? innerX : innerY;
        for (BasicElement<?> child : this.children) {
            float percent = row ? child.widthPercent : child.heightPercent;
            float crossPercent = row ? child.heightPercent : child.widthPercent;
            int size = percent < 0 ? free / shared : (int) (percent * main);
            int crossSize = crossPercent < 0 ? cross : (int) (crossPercent * cross);
            if (row) child.setDimensions(pos, innerY, size, crossSize);
            else child.setDimensions(innerX, pos, crossSize, size);
            pos += size;
            child.layout();
        }
    }
}
