// Stand-in for dev.boredhuman.gui.util.ColorHover (outside GUI library): an element's colour while the mouse is off / over it.
package dev.boredhuman.gui.util;

public class ColorHover {

    public final int normal, hover;

    public ColorHover(int normal, int hover) {
        this.normal = normal;
        this.hover = hover;
    }
}
