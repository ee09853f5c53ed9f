/*
 * init rebuilds the whole component list each time it runs. It adds a row of clickable tabs, one
 * per enabled cosmetic type, then labels for the selected type's cosmetics, taken from
 * CosmeticManager. A tab click stores its type and calls init again, so the page redraws for that
 * type.
 */
package gui.pages;

import com.valdelin.valdelin.cosmetics.CosmeticType;
import com.valdelin.valdelin.managers.CosmeticManager;
import com.valdelin.valdelin.managers.Manager;

import gui.components.LabelComponent;
import gui.fonts.GuiFont;
import gui.listener.ClickEventListener;
import gui.regions.GuiRegion;
import gui.util.MouseWrapper;
import gui.util.TextAlignment;

import java.util.List;

/**
 * A tab per cosmetic type and, under the chosen one, the cosmetics the player owns of it. There is
 * no message to equip one, so the page only shows them.
 */
public class GuiPageCosmetics extends GuiPage {

    /**
     * The field is static, so the chosen tab carries over to later page instances. It starts on
     * CLOAK.
     */
    private static CosmeticType selectedType = CosmeticType.CLOAK;

    @Override
    public void init() {
        // Clearing is needed because a tab click calls init again; without it each click would add
        // the tabs a second time.
        components.clear();
        float x = left;
        for (CosmeticType type : CosmeticType.values()) {
            if (type.disabled) {
                continue;
            }
            LabelComponent tab = new LabelComponent(new GuiRegion(x, top, 120, 30), type.getName()).setFontAndSize(GuiFont.ROBOTO, 20);
            tab.addListener(new ClickEventListener(component -> {
                if (MouseWrapper.validClick(component)) {
                    selectedType = type;
                    init();
                    return true;
                }
                return false;
            }));
            components.add(tab);
            // Tabs are 120 wide and 130 apart, which leaves a 10 px gap.
            x += 130;
        }
        List<String> owned = Manager.getManager(CosmeticManager.class).getCurrentCosmetics().get(selectedType);
        // If the manager has no list for the type, only the tabs show.
        if (owned == null) {
            return;
        }
        float y = top + 50;
        for (String cosmetic : owned) {
            components.add(new LabelComponent(new GuiRegion(left, y, 300, 24), cosmetic)
                .setFontAndSize(GuiFont.ROBOTO, 18)
                .setAlignment(TextAlignment.Horizontal.LEFT, TextAlignment.Vertical.CENTER));
            // Labels are 24 tall and placed 30 apart.
            y += 30;
        }
    }
}
