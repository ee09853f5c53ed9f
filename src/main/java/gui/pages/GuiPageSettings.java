package gui.pages;

/**
 * No client-wide settings exist in the client, so the page is empty.
 */
public class GuiPageSettings extends GuiPage {

    @Override
    public void init() {
        // Cleared so a repeated init leaves nothing behind.
        components.clear();
    }
}
