package teltevex;

import dev.boredhuman.gui.elements.BasicElement;

import java.util.function.Consumer;

/**
 * One page of OrbitGui: its element is shown in the central panel while the page is selected.
 */
public abstract class Page {

    public abstract void initElements();

    /**
     * Every page here returns one final element, so what initElements adds shows without swapping
     * it.
     */
    public abstract BasicElement<?> getPageMainElement();

    /**
     * Gets the search text while the page is selected; null when the page has no search.
     */
    public Consumer<String> getCallBack() {
        return null;
    }
}
