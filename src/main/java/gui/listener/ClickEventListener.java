package gui.listener;

import gui.components.Component;

import java.util.function.Predicate;

/**
 * Gets button presses; true means the click was consumed.
 */
public class ClickEventListener extends MouseEventListener {

    /**
     * Gets the bound owner if there is one, else the component the screen passed.
     */
    private final Predicate<Component> onClick;

    public ClickEventListener(Predicate<Component> onClick) {
        this.onClick = onClick;
    }

    @Override
    protected boolean handle(Component c) {
        return onClick.test(c);
    }
}
