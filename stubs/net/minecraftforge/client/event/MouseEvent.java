// Stand-in for Forge's MouseEvent: posted on the client for each mouse event in the world, before the game handles it.
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

import org.lwjgl.input.Mouse;

public class MouseEvent extends Event {

    public final int button;
    public final boolean buttonstate;

    /** Reads the mouse event the game has just taken from the queue. */
    public MouseEvent() {
        this.button = Mouse.getEventButton();
        this.buttonstate = Mouse.getEventButtonState();
    }

    @Override
    public boolean isCancelable() {
        return true;
    }
}
