/*
 * Both initElements and the search callback go through fill, which rebuilds the row of columns
 * from the list it is given. initElements uses every module, and a search uses the manager's
 * filtered list. A click on a row toggles its module and recolours that label in place, without
 * rebuilding the page.
 */
package teltevex.pages;

import com.valdelin.valdelin.api.modules.OrbitModule;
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

import java.util.List;
import java.util.function.Consumer;

/**
 * Lists the modules in columns of twenty; a click on one switches it. Enabled modules show in
 * white.
 */
public class ModulesPage extends Page {

    private final Row mainElement = new Row();

    @Override
    public void initElements() {
        this.fill(Manager.getManager(ModuleManager.class).getOrbitModules());
    }

    private void fill(List<OrbitModule> modules) {
        // Clearing lets each search replace the previous result instead of adding to it.
        this.mainElement.children.clear();
        Column column = null;
        for (int i = 0; i < modules.size(); i++) {
            // A new column starts at index 0, 20, 40 and so on. 45 modules give three columns of
            // 20, 20 and 5. An empty list gives none. Since i = 0 always creates a column, the
            // column is never null when row is added.
            if (i % 20 == 0) {
                this.mainElement.addChildren(column = new Column().setPaddingLR(10, 10));
            }
            OrbitModule module = modules.get(i);
            LabelElement label = new LabelElement(module.getName(), OrbitFonts.getFont(OrbitFonts.MONTSERRAT, OrbitFonts.FontSize._24))
                    .setColor(textColor(module))
                    .setVerticalAlignment(Alignment.Vertical.CENTER);
            Row row = new Row().setHeightPercent(0.05F).setPaddingLR(5, 5)
                    .addListener(new ColorHover(0, ColorPalette.BLACK_GRAY))
                    .addListener((ClickListener) clickedElement -> {
                        // Goes through setEnabled rather than changing a field directly.
                        module.setEnabled(!module.isEnabled());
                        label.setColor(textColor(module));
                        return true;
                    });
            row.addChildren(label);
            column.addChildren(row);
        }
    }

    private static int textColor(OrbitModule module) {
        return module.isEnabled() ? ColorPalette.WHITE : ColorPalette.LIGHT_GRAY_90;
    }

    @Override
    public BasicElement<?> getPageMainElement() {
        return this.mainElement;
    }

    @Override
    public Consumer<String> getCallBack() {
        // Each text change refilters and rebuilds the page.
        return text -> this.fill(Manager.getManager(ModuleManager.class).getModulesFiltered(text));
    }
}
