/*
 * initElements adds one hoverable row per profile in ModuleManager's profile map, labelled with
 * the profile's key. Clicking a row passes the stored JSON of that profile to useProfile. Nothing
 * is cleared first, so each call adds the rows again.
 */
package teltevex.pages;

import com.google.gson.JsonElement;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.managers.ModuleManager;

import dev.boredhuman.gui.elements.BasicElement;
import dev.boredhuman.gui.elements.Column;
import dev.boredhuman.gui.elements.LabelElement;
import dev.boredhuman.gui.elements.Row;
import dev.boredhuman.gui.listeners.ClickListener;
import dev.boredhuman.gui.util.Alignment;
import dev.boredhuman.gui.util.ColorHover;

import gui.color.ColorPalette;

import teltevex.Page;
import teltevex.fonts.OrbitFonts;

import java.util.Map;

/**
 * Lists the profiles the server sent, one a row; a click on one loads it.
 */
public class ProfilesPage extends Page {

    /**
     * Padding is set once, when the field is created.
     */
    private final Column mainElement = new Column().setPaddingLR(10, 10);

    @Override
    public void initElements() {
        // Rows follow the order of the map's entry set.
        for (Map.Entry<String, JsonElement> profile : Manager.getManager(ModuleManager.class).getProfiles().entrySet()) {
            LabelElement label = new LabelElement(profile.getKey(), OrbitFonts.getFont(OrbitFonts.MONTSERRAT, OrbitFonts.FontSize._24))
                    .setColor(ColorPalette.WHITE)
                    .setVerticalAlignment(Alignment.Vertical.CENTER);
            Row row = new Row().setHeightPercent(0.05F).setPaddingLR(5, 5)
                    .addListener(new ColorHover(0, ColorPalette.BLACK_GRAY))
                    .addListener((ClickListener) clickedElement -> {
                        // The value is read when the click happens. getAsJsonObject throws
                        // IllegalStateException if a profile's value is not a JSON object.
                        Manager.getManager(ModuleManager.class).useProfile(profile.getValue().getAsJsonObject());
                        return true;
                    });
            row.addChildren(label);
            this.mainElement.addChildren(row);
        }
    }

    @Override
    public BasicElement<?> getPageMainElement() {
        return this.mainElement;
    }
}
