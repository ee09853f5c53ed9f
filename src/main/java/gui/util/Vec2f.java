package gui.util;

/**
 * A mutable float pair; GuiRegion.getCenter gives one.
 */
public class Vec2f {
    public float x, y;

    public Vec2f(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }
}
