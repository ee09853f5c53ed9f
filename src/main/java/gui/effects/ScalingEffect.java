/*
 * Enlarges a component while the mouse is over a target component, which defaults to the component
 * itself. In the BEFORE phase it records the component's position and moves it so that, after
 * scaling by 1 plus the fraction, its top left corner lands where it was. It then pushes the GL
 * matrix and applies the scale. The other phase puts the position back and pops the matrix, and
 * the didBefore flag links the two phases so that only a frame that scaled undoes it.
 */
package gui.effects;

import dev.boredhuman.util.Pair;

import gui.components.Component;
import gui.util.Vec2f;

import java.util.function.Predicate;

import net.minecraft.client.renderer.GlStateManager;

public class ScalingEffect extends Effect {

    private final Component target;
    private final float percent;
    public ScalingEffect(Component component, float percent) {
        this(component, component, percent);
    }
    public ScalingEffect(Component component, Component target, float percent) {
        super(component);
        this.target = target;
        // The argument is a percentage stored as a fraction, so 10 becomes 0.1.
        this.percent = percent / 100;
    }

    public ScalingEffect setPredicate(Predicate<Component> predicate) {
        avoidScalePredicate = predicate;
        return this;
    }

    /**
     * When set and it returns true for the target, hovering does not scale.
     */
    public Predicate<Component> avoidScalePredicate = null;

    Pair<Vec2f, Vec2f> regionScaleCoordinates;
    @Override
    public void render(int mouseX, int mouseY, float partialTicks, EnumEffectPhase phase) {
        // hovering the target scales the effect's own component
        if(phase == EnumEffectPhase.BEFORE) {
            if (target.isMouseOver()) {
                if (avoidScalePredicate != null && avoidScalePredicate.test(target)) return;

                didBefore = true;
                float by = 1 + (percent);
                Vec2f pos = new Vec2f(component.region.x, component.region.y);
                // x * (1 - p/(1+p)) equals x/(1+p); with p = 0.1 and x = 110 the region moves to
                // 100, and the 1.1 scale draws it back at 110.
                Vec2f newPos = new Vec2f(component.region.x * (1 - percent/(1 + percent)), component.region.y * (1 - percent/(1 + percent)));
                regionScaleCoordinates = Pair.of(pos, newPos);

                component.region.x = regionScaleCoordinates.second.x;
                component.region.y = regionScaleCoordinates.second.y;

                GlStateManager.func_179094_E(); // push matrix
                GlStateManager.func_179152_a(by, by, 0); // scale
            }
        } else {
            if(didBefore) {
                component.region.x = regionScaleCoordinates.first.x;
                component.region.y = regionScaleCoordinates.first.y;

                float by = 1 - percent*2;
                GlStateManager.func_179152_a(by, by, 0); // scale
                GlStateManager.func_179121_F(); // pop matrix
            }
            // Cleared on every non-BEFORE call, so a later frame without hover does not reuse
            // stale coordinates.
            regionScaleCoordinates = null;
            didBefore = false;
        }
    }
    boolean didBefore = false;
}
