/*
 * Wraps an EnumSave: a label child shows the saved value and a click listener changes save.index.
 * The arrow squares are recomputed from the current region on each call, so they follow the region
 * when it moves. Because render sets the label text before the children are drawn, a change shows
 * in the same frame.
 */
package gui.components;

import com.valdelin.valdelin.api.modules.config.EnumSave;

import gui.fonts.GuiFont;
import gui.listener.ClickEventListener;
import gui.regions.GuiRegion;
import gui.resources.EnumResource;
import gui.util.MouseWrapper;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;

/**
 * A choice setting: its current value between two square arrows at the region's ends; a left click
 * on an arrow steps to the previous / next value, wrapping around.
 */
public class EnumComponent extends Component {

    private final EnumSave<?> save;
    private final LabelComponent label;

    public EnumComponent(GuiRegion region, EnumSave<?> save) {
        super(region);
        this.save = save;
        label = new LabelComponent(region, "").setFontAndSize(GuiFont.ROBOTO, 16);
        addChildren(label);
        addListener(new ClickEventListener(component -> {
            if (MouseWrapper.validClick(component)) {
                // Mouse y counts up from the bottom, while regions count down from the top, so it
                // is flipped against the display height.
                float x = Mouse.getX(), y = Display.getHeight() - Mouse.getY();
                // A click inside the component but on neither arrow gives step 0; the index stays
                // the same, but the click is still consumed.
                int step = arrow(false).isOver(x, y) ? -1 : arrow(true).isOver(x, y) ? 1 : 0;
                if (Mouse.getEventButton() == 0) {
                    // floorMod wraps in both directions; with 3 values, index 0 and step −1 gives
                    // 2, where % would give −1.
                    save.index = Math.floorMod(save.index + step, save.values.length);
                }
                return true;
            }
            return false;
        }));
    }

    private GuiRegion arrow(boolean right) {
        // Each arrow is a square with side region.height; the left one starts at region.x and the
        // right one ends at getRight.
        return new GuiRegion(right ? region.getRight() - region.height : region.x, region.y, region.height, region.height);
    }

    @Override
    protected void render(int mouseX, int mouseY, float partialTicks) {
        // The body fills the space between the arrows; for example, width 100 and height 20 leave
        // a body 60 wide starting at x + 20.
        Texture.renderTexture(EnumResource.DIRECTION_BODY.resourceLocation, new GuiRegion(region.x + region.height, region.y, region.width - region.height * 2, region.height));
        Texture.renderTexture(EnumResource.DIRECTION_ARROW_1.resourceLocation, arrow(false));
        Texture.renderTexture(EnumResource.DIRECTION_ARROW_2.resourceLocation, arrow(true));
        label.setText(String.valueOf(save.getCurrent()));
    }
}
