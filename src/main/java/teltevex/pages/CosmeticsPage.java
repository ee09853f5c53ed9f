/*
 * initElements adds labels to one column. For each enabled cosmetic type it adds a white heading,
 * then a light-gray label for each cosmetic of that type in CosmeticManager's current list.
 * Nothing is cleared first, so each call adds another full set.
 */
package teltevex.pages;

import com.valdelin.valdelin.cosmetics.CosmeticType;
import com.valdelin.valdelin.managers.CosmeticManager;
import com.valdelin.valdelin.managers.Manager;

import dev.boredhuman.gui.elements.BasicElement;
import dev.boredhuman.gui.elements.Column;
import dev.boredhuman.gui.elements.LabelElement;

import gui.color.ColorPalette;

import teltevex.Page;
import teltevex.fonts.OrbitFonts;

import java.util.List;

/**
 * Display only: each cosmetic type in use, followed by the cosmetics of that type the server
 * reported as owned.
 */
public class CosmeticsPage extends Page {

    private final Column mainElement = new Column();

    @Override
    public void initElements() {
        // The 20 px padding is set on every call, before the labels.
        this.mainElement.setPaddingLR(20, 20);
        for (CosmeticType type : CosmeticType.values()) {
            if (type.disabled) continue;
            this.addLabel(type.getName(), ColorPalette.WHITE);
            List<String> owned = Manager.getManager(CosmeticManager.class).getCurrentCosmetics().get(type);
            // A type with no list in the map keeps only its heading.
            if (owned != null) owned.forEach(name -> this.addLabel(name, ColorPalette.LIGHT_GRAY_90));
        }
    }

    private void addLabel(String text, int color) {
        // Every label uses Montserrat at size 24 and passes 0.05 to setHeightPercent.
        this.mainElement.addChildren(new LabelElement(text, OrbitFonts.getFont(OrbitFonts.MONTSERRAT, OrbitFonts.FontSize._24)).setColor(color).setHeightPercent(0.05F));
    }

    @Override
    public BasicElement<?> getPageMainElement() {
        return this.mainElement;
    }
}
