/*
 * Passes the resolved component to the predicate. A true result means the scroll was consumed.
 */
package gui.listener;

import gui.components.Component;

import java.util.function.Predicate;

public class ScrollEventListener extends MouseEventListener {

    private final Predicate<Component> onScroll;

    public ScrollEventListener(Predicate<Component> onScroll) {
        this.onScroll = onScroll;
    }

    @Override
    protected boolean handle(Component c) {
        return onScroll.test(c);
    }
}
