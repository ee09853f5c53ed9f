package gui.components;

import com.valdelin.valdelin.util.Vec4f;

import gui.CustomGui;
import gui.listener.ScrollEventListener;
import gui.regions.GuiRegion;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

/**
 * A bar beside a view. The wheel over the view or the bar moves the children up or down within
 * the content's height; only children wholly inside the view are drawn and get events.
 */
public class VerticalScroll extends Component {

    private static final float STEP = 40;

    private final GuiRegion view;
    private final RectComponent track, thumb;
    private float offset = 0;

    public VerticalScroll(GuiRegion barRegion, Vec4f trackColor, Vec4f thumbColor, GuiRegion viewRegion) {
        super(barRegion);
        this.view = viewRegion;
        this.track = new RectComponent(barRegion, trackColor);
        this.thumb = new RectComponent(barRegion.duplicate(), thumbColor);
        addListener(new ScrollEventListener(component -> {
            if (!isMouseOver() && !view.isOver(Mouse.getX(), Display.getHeight() - Mouse.getY())) {
                return false;
            }
            // max is 0 when the content fits, so the wheel then moves nothing but is still
            // consumed.
            float max = Math.max(0, getContentHeight() - view.height);
            float next = offset + (CustomGui.scrollDirection == CustomGui.ScrollDirection.UP ? -STEP : STEP);
            // Ex. content 500, view 300: offset stays in 0..200, moving 40 at a time.
            next = Math.max(0, Math.min(max, next));
            for (Component child : children) {
                // Children move by the change only, so each region y stays at its unscrolled y
                // minus offset.
                child.region.y -= next - offset;
            }
            offset = next;
            return true;
        }));
    }

    /**
     * From the view's top to the lowest child bottom, as if not scrolled.
     */
    private float getContentHeight() {
        float bottom = view.getBottom();
        for (Component child : children) {
            // Adding offset undoes the scroll; the content never counts as shorter than the view.
            bottom = Math.max(bottom, child.region.getBottom() + offset);
        }
        return bottom - view.getTop();
    }

    @Override
    protected boolean isShown(Component child) {
        // Partly visible children are hidden, so a child taller than the view is never shown.
        return child.region.getTop() >= view.getTop() && child.region.getBottom() <= view.getBottom();
    }

    @Override
    protected void render(int mouseX, int mouseY, float partialTicks) {
        float content = getContentHeight();
        thumb.region.x = region.x;
        thumb.region.width = region.width;
        // Thumb size is the visible fraction: bar 200, view 300, content 600 gives a thumb of 100.
        thumb.region.height = region.height * view.height / content;
        thumb.region.y = region.y + region.height * offset / content;
        // Drawn directly rather than as children, so neither scrolling nor isShown affects them.
        track.render(mouseX, mouseY, partialTicks);
        thumb.render(mouseX, mouseY, partialTicks);
    }
}
