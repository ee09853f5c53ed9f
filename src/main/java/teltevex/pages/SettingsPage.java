package teltevex.pages;

import dev.boredhuman.gui.elements.BasicElement;
import dev.boredhuman.gui.elements.Column;

import teltevex.Page;

/**
 * Nothing in the client backs this page yet, so it is empty.
 */
public class SettingsPage extends Page {

    private final Column mainElement = new Column();

    /**
     * Adds nothing, so the page is an empty column.
     */
    @Override
    public void initElements() {
    }

    @Override
    public BasicElement<?> getPageMainElement() {
        return this.mainElement;
    }
}
