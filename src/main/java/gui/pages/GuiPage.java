package gui.pages;

import gui.components.Component;

import java.util.LinkedList;

import org.lwjgl.opengl.Display;

/**
 * One page of the main menu. Its components are drawn over the menu frame and get input first.
 */
public abstract class GuiPage {

    /**
     * Pages clear and refill this list in init, so it holds only the latest build.
     */
    protected final LinkedList<Component> components = new LinkedList<>();

    /**
     * The page area the menu frame leaves free, from the window centre.
     */
    protected final float left = (Display.getWidth() >> 1) - 100, top = (Display.getHeight() >> 1) - 200;

    /**
     * Each page here clears components first, so init can run again to rebuild.
     */
    public abstract void init();

    public LinkedList<Component> getComponents() {
        return components;
    }
}
