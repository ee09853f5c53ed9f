/*
 * Base screen that draws, and routes input to, the component lists a subclass returns from
 * getComponents; func_73866_w_ is final and only calls init, where subclasses prepare those lists.
 * Drawing walks the lists in order. The mouse handlers gather (component, listener) pairs and pass
 * them to mouseInputs, which walks them backwards, so components added later are offered events
 * first. The cursor position and wheel state are kept in public static fields. Key events go to
 * every component's KeyEventListener, and only an Escape press that no listener handled reaches
 * the superclass handler.
 */
package gui;

import dev.boredhuman.util.Pair;

import gui.annotations.OrbitCustomUI;
import gui.components.Component;
import gui.listener.ClickEventListener;
import gui.listener.HoverEventListener;
import gui.listener.KeyEventListener;
import gui.listener.MouseEventListener;
import gui.listener.MouseReleaseListener;
import gui.listener.ScrollEventListener;
import gui.util.Vec2f;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.GuiScreen;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

/**
 * Represents our own Gui class
 * This gui class can easily handle things like hovering, clicking. Also allows having 2 or more lists of components with having to check if they were clicked already
 */
public abstract class CustomGui extends GuiScreen {

    /**
     * Whether you should render debug information
     */
    public static boolean renderDebug() {
        return false;
    }

    /**
     * Turns on key repeat while the screen is open, and func_146281_b turns it off again. Any
     * subclass without the OrbitCustomUI annotation makes this constructor throw, so every
     * concrete screen must carry it.
     */
    public CustomGui() {
        Keyboard.enableRepeatEvents(true);
        
        if (this.getClass().getAnnotation(OrbitCustomUI.class) == null) {
            throw new RuntimeException("MISSING ANNOTATION");
        }

    }

    @Override
    public void func_146281_b() {
        Keyboard.enableRepeatEvents(false);
    }

    // holds the mouse positions for easy access
    public static int mouseX = Mouse.getX(), mouseY = Display.getHeight() - Mouse.getY();

    /** inputs per tick */
    public static double wheelData = 0;
    /**
     * Holds the direction of the last non-zero wheel movement; a tick with no wheel movement
     * leaves it unchanged.
     */
    public static ScrollDirection scrollDirection = ScrollDirection.UP;

    public enum ScrollDirection {
        UP,
        DOWN;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
    	// field_74335_Z is forced to 1 only for the func_78478_c call and then restored, so the
    	// stored setting keeps its previous value.
    	int oldScale = field_146297_k.field_71474_y.field_74335_Z;
    	field_146297_k.field_71474_y.field_74335_Z = 1;
    	field_146297_k.field_71460_t.func_78478_c();
    	field_146297_k.field_71474_y.field_74335_Z = oldScale;
    	
        // The passed coordinates are replaced with raw window pixels, with Y flipped because
        // Mouse.getY counts from the bottom edge; e.g. on a 1080-high window a Mouse.getY of 80
        // gives 1000.
        mouseX = CustomGui.mouseX = Mouse.getX();
        mouseY = CustomGui.mouseY = Display.getHeight() - Mouse.getY();

        // Later lists and components are drawn after earlier ones, while mouseInputs visits them
        // in the opposite order.
        for (LinkedList<Component> list : getComponents()) {
            for (Component component : list) {
                component.draw(mouseX, mouseY, partialTicks);
            }
        }
    }

    /**
     * Final method, use {@link CustomGui#init()} instead
     */
    @Override
    public final void func_73866_w_() {
        this.init();
    }

    /**
     * Represents a function that returns an array of component lists
     * @return list of component lists that need to draw and update
     */
    @SuppressWarnings("unchecked")
    protected abstract LinkedList<Component>[] getComponents();

    /**
     * Gets called every time the gui is opened. Used for setting up variables and lists
     */
    protected abstract void init();

    /**
     * Calculates and fetches the center vector of the screen
     * @return center vector
     */
    protected Vec2f getCenter() {
        // Halves the window size with a right shift, e.g. 1920x1080 gives (960, 540).
        return new Vec2f(Display.getWidth() >> 1, Display.getHeight() >> 1);
    }

    @Override
    public void func_146274_d() {
        // Only top-level components are asked here, for mouse listeners of any kind. wheelData
        // stays 0 when the wheel did not move, which keeps scroll listeners from running in
        // mouseInputs.
        wheelData = Mouse.getDWheel();

        if (wheelData != 0) {
            scrollDirection = wheelData > 0 ? ScrollDirection.UP : ScrollDirection.DOWN;
        }

        List<Pair<Component, MouseEventListener>> listeners = new ObjectArrayList<>();
        for (LinkedList<Component> list : getComponents()) {
            for (Component component : list) {
                for (MouseEventListener listener : component.getListeners(MouseEventListener.class)) {
                    listeners.add(Pair.of(component, listener));
                }
            }
        }

        mouseInputs(listeners);
    }

    /**
     * Collects every descendant depth-first, each child before its own subtree; the linked set
     * keeps that order and drops a component reached twice.
     */
    Set<Component> getAllChildren(Component base) {
        Set<Component> comps = new LinkedHashSet<>();

        for (Component child : base.children) {
            comps.add(child);

            if (!child.children.isEmpty()) {
                comps.addAll(getAllChildren(child));
            }
        }

        return comps;
    }

    @Override
    public void func_146286_b(int mouseX, int mouseY, int mouseButton) {
        List<Pair<Component, MouseEventListener>> listeners = new ObjectArrayList<>();

        for (LinkedList<Component> list : getComponents()) {
            for (Component component : list) {
                // Only release listeners are gathered here, from top-level components and all
                // their descendants, so a release over a nested child is still delivered.
                for (MouseEventListener listener : component.getListeners(MouseReleaseListener.class)) {
                    listeners.add(Pair.of(component, listener));
                }

                for (Component allChild : getAllChildren(component)) {
                    for (MouseEventListener listener : allChild.getListeners(MouseReleaseListener.class)) {
                        // The listener of a descendant is paired with the top-level component; it
                        // still acts on its owner, the child it was added to.
                        listeners.add(Pair.of(component, listener));
                    }
                }
            }
        }

        mouseInputs(listeners);
    }

    /**
     * Pairs are walked from last to first. Hover listeners always run. Release listeners run on a
     * button-up event with a real button. Scroll listeners run while the wheel moved, until one
     * returns true. Click listeners run on a button-down event, until one returns true. E.g. with
     * two overlapping buttons, the one added later gets the click first, and by returning true it
     * keeps the earlier one from seeing it. The passed list is emptied on return.
     */
    public static void mouseInputs(List<Pair<Component, MouseEventListener>> listeners) {
        boolean released = !Mouse.getEventButtonState();

        boolean avoidClicks = false;
        boolean avoidScrolls = false;
        for (int i = listeners.size() - 1; i > -1; i--) {
            Pair<Component, MouseEventListener> pair = listeners.get(i);
            if (pair.second instanceof HoverEventListener) {
                pair.second.mouseEvent(pair.first);
            } else if (released && Mouse.getEventButton() != -1 && pair.second instanceof MouseReleaseListener) {
                pair.second.mouseEvent(pair.first);
            } else if (!avoidScrolls && pair.second instanceof ScrollEventListener && wheelData != 0) {
                avoidScrolls = pair.second.mouseEvent(pair.first);
            } else if (!avoidClicks && pair.second instanceof ClickEventListener && !released) {
                avoidClicks = pair.second.mouseEvent(pair.first);
            }
        }

        listeners.clear();
    }

    /**
     * Walks key listeners from last to first and stops at the first one that returns true; the
     * passed list is emptied afterwards.
     */
    public static void keyInputs(List<Pair<Component, KeyEventListener>> listeners) {
        for (int i = listeners.size() - 1; i > -1; i--) {
            Pair<Component, KeyEventListener> pair = listeners.get(i);
            if (pair.second.keyEvent(pair.first)) {
                break;
            }
        }

        listeners.clear();
    }

    @Override
    public void func_146282_l() throws IOException {
        boolean returnedTrue = false;

        for (LinkedList<Component> componentsLists : getComponents()) {
            for (Component component : componentsLists) {
                for (KeyEventListener listener : component.getListeners(KeyEventListener.class)) {
                    // A true result marks the event handled and skips that component's remaining
                    // key listeners; later components are still visited.
                    if (listener.keyEvent(component)) {
                        returnedTrue = true;
                        break;
                    }
                }
            }
        }

        // Falls through to the superclass only for an Escape key-down that no listener handled, so
        // any listener returning true keeps Escape from reaching it.
        if (!returnedTrue && Keyboard.getEventKeyState() && Keyboard.getEventKey() == Keyboard.KEY_ESCAPE) {
            super.func_146282_l();
        }
    }
}
