package gui.effects;

import gui.components.Component;

/**
 * Runs around a component's own drawing: BEFORE ahead of it and its children, AFTER once all are
 * drawn.
 */
public abstract class Effect {

    /**
     * The component whose draw runs this effect; for PinEffect, the anchor.
     */
    protected final Component component;

    public Effect(Component component) {
        this.component = component;
    }

    public abstract void render(int mouseX, int mouseY, float partialTicks, EnumEffectPhase phase);
}
