package gui.components;

import gui.CustomGui;
import gui.effects.EnumEffectPhase;
import gui.effects.Effect;
import gui.listener.KeyEventListener;
import gui.listener.MouseEventListener;
import gui.regions.GuiRegion;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

/**
 * A rectangle of the screen with children, listeners and effects. Children are drawn after their
 * parent and get mouse and key events through their parent's getListeners.
 */
public abstract class Component {

    /**
     * Public and mutable: PinEffect and VerticalScroll move components by changing it.
     */
    public GuiRegion region;
    public final List<Component> children = new ArrayList<>();
    protected final List<Object> listeners = new ArrayList<>();
    protected final List<Effect> effects = new ArrayList<>();

    public Component(GuiRegion region) {
        this.region = region;
    }

    /**
     * Effects BEFORE, own render, each shown child in order, debug outline, effects AFTER.
     */
    public void draw(int mouseX, int mouseY, float partialTicks) {
        for (Effect effect : effects) {
            effect.render(mouseX, mouseY, partialTicks, EnumEffectPhase.BEFORE);
        }
        render(mouseX, mouseY, partialTicks);
        for (Component child : children) {
            // A hidden child is skipped together with its whole subtree.
            if (isShown(child)) {
                child.draw(mouseX, mouseY, partialTicks);
            }
        }
        // The outline is drawn over the children but under the AFTER effects.
        if (CustomGui.renderDebug() && region.shouldRenderDebug) {
            GuiRegion.renderOutline(region);
        }
        for (Effect effect : effects) {
            effect.render(mouseX, mouseY, partialTicks, EnumEffectPhase.AFTER);
        }
    }

    protected abstract void render(int mouseX, int mouseY, float partialTicks);

    /**
     * Whether a child is drawn and gets events; every child is, unless a subclass hides some.
     */
    protected boolean isShown(Component child) {
        return true;
    }

    /**
     * This component's listeners of the type, then those of its shown descendants, depth-first.
     * Each is bound to the component it was added to.
     */
    public <T> List<T> getListeners(Class<T> type) {
        List<T> found = new ArrayList<>();
        collectListeners(type, found);
        return found;
    }

    private <T> void collectListeners(Class<T> type, List<T> found) {
        for (Object listener : listeners) {
            if (type.isInstance(listener)) {
                // The owner is set at each collection, so a listener added to two components
                // points at the one visited last.
                if (listener instanceof MouseEventListener) {
                    ((MouseEventListener) listener).owner = this;
                } else if (listener instanceof KeyEventListener) {
                    ((KeyEventListener) listener).owner = this;
                }
                found.add(type.cast(listener));
            }
        }
        for (Component child : children) {
            if (isShown(child)) {
                child.collectListeners(type, found);
            }
        }
    }

    public void addListener(Object listener) {
        listeners.add(listener);
    }

    public void addEffect(Effect effect) {
        effects.add(effect);
    }

    /**
     * Appended in order, which is also the draw order; duplicates are not rejected.
     */
    public void addChildren(Component... components) {
        for (Component component : components) {
            children.add(component);
        }
    }

    /**
     * Reads the cursor itself (window pixels, y down), so it is current inside input events too.
     */
    public boolean isMouseOver() {
        // LWJGL counts y up from the bottom; flipping gives the top-down y regions use. Ex. height
        // 480, mouse y 100 gives 380.
        return region.isOver(Mouse.getX(), Display.getHeight() - Mouse.getY());
    }
}
