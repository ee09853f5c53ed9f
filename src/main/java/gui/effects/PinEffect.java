package gui.effects;

import gui.components.Component;

/**
 * Keeps the pinned component at the offset it had from the anchor when the pin was made.
 */
public class PinEffect extends Effect {

    private final Component pinned;
    private final float dx, dy;

    public PinEffect(Component anchor, Component pinned) {
        super(anchor);
        this.pinned = pinned;
        // The offset is fixed here; later moves of the pinned component are overwritten every
        // frame.
        this.dx = pinned.region.x - anchor.region.x;
        this.dy = pinned.region.y - anchor.region.y;
    }

    @Override
    public void render(int mouseX, int mouseY, float partialTicks, EnumEffectPhase phase) {
        // Placed in BEFORE, so the pinned component is moved before the anchor and its children
        // draw.
        if (phase == EnumEffectPhase.BEFORE) {
            pinned.region.x = component.region.x + dx;
            pinned.region.y = component.region.y + dy;
        }
    }
}
