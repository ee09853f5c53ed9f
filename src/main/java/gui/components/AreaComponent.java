package gui.components;

import gui.regions.GuiRegion;

/**
 * A placeholder area: it draws nothing of its own.
 */
public class AreaComponent extends Component {

    public AreaComponent(GuiRegion region) {
        super(region);
    }

    /**
     * Children, listeners and effects still work; only its own drawing is empty.
     */
    @Override
    protected void render(int mouseX, int mouseY, float partialTicks) {
    }
}
