/*
 * Passes the resolved component to the predicate. A true result means the release was consumed.
 */
package gui.listener;

import gui.components.Component;

import java.util.function.Predicate;

public class MouseReleaseListener extends MouseEventListener {

    private final Predicate<Component> onRelease;

    public MouseReleaseListener(Predicate<Component> onRelease) {
        this.onRelease = onRelease;
    }

    @Override
    protected boolean handle(Component c) {
        return onRelease.test(c);
    }
}
