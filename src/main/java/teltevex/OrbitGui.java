/*
 * Full-screen GUI whose layout is rebuilt from nested rows and columns every time it initializes,
 * with a tab bar that swaps which page fills one content slot. Initialization builds the element
 * tree, then recreates every page, fills the tab bar from the page map and finally shows the
 * selected page. The tabs and switchPage both read the page map and mainElement, so that order
 * matters. The selected page, the debug flag and the search-bar callback are static, so all
 * instances share them and they survive rebuilds.
 */
package teltevex;

import com.valdelin.orbitloader.OrbitLoader;

import dev.boredhuman.gui.BasicGuiHandler;
import dev.boredhuman.gui.elements.BasicElement;
import dev.boredhuman.gui.elements.Column;
import dev.boredhuman.gui.elements.LabelElement;
import dev.boredhuman.gui.elements.Row;
import dev.boredhuman.gui.listeners.ClickListener;
import dev.boredhuman.gui.util.Alignment;
import dev.boredhuman.gui.util.ColorHover;

import gui.color.ColorPalette;
import gui.pages.EnumPage;

import teltevex.elements.TopBarRow;
import teltevex.fonts.OrbitFonts;
import teltevex.pages.CosmeticsPage;
import teltevex.pages.GroupsPage;
import teltevex.pages.MacrosPage;
import teltevex.pages.ModulesPage;
import teltevex.pages.ProfilesPage;
import teltevex.pages.SettingsPage;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class OrbitGui extends BasicGuiHandler{

    /**
     * Static, and flipped by the toggle button that the left column gets only in the dev
     * environment.
     */
    public static boolean renderDebug = true;

    /**
     * The linked map keeps insertion order, so the tabs appear in the order the pages are put in
     * initializePages.
     */
    private final Map<EnumPage, Page> pages = new Object2ObjectLinkedOpenHashMap<>();
    public static EnumPage selectedPage = EnumPage.MODS;
    private BasicElement<?> mainElement;

    boolean initialized;
    int lastWidth;
    int lastHeight;

    /**
     * Drops the old pages and builds fresh ones on each layout rebuild, then lets every page
     * create its elements before any page is shown.
     */
    private void initializePages() {
        this.pages.clear();

        this.pages.put(EnumPage.MODS, new ModulesPage());
        this.pages.put(EnumPage.MACROS, new MacrosPage());
        this.pages.put(EnumPage.GROUPS, new GroupsPage());
        this.pages.put(EnumPage.PROFILES, new ProfilesPage());
        this.pages.put(EnumPage.SETTINGS, new SettingsPage());
        this.pages.put(EnumPage.COSMETICS, new CosmeticsPage());

        this.pages.values().forEach(Page::initElements);
    }

    @Override
    public void func_73866_w_() {
        // The layout is always rebuilt, even when nothing changed.
        if(this.initialized && this.lastWidth == this.field_146294_l && this.lastHeight == this.field_146295_m && !OrbitLoader.devEnvironment) {}

        // Remembers the size of this build, which the check above compares against.
        this.lastWidth = this.field_146294_l;
        this.lastHeight = this.field_146295_m;

        this.elements.clear();
        // The root row, sized from the two client fields, is the only top-level element and holds
        // the whole tree.
        Row row = new Row().setDimensions(0, 0, this.field_146297_k.field_71443_c, this.field_146297_k.field_71440_d);
        this.elements.add(row);

        // The left and right columns each take 19% of the width; the center column is given no
        // size of its own.
        Column leftFiller = new Column()
                .setPaddingTB(100, 0)
                .setPaddingLR(20, 20)
                .setWidthPercent(0.19F);

        if(OrbitLoader.devEnvironment) {
            Row elementDebugToggle = new Row()
                    .setHeightPercent(0.5F)
                    .setWidthPercent(0.5F)
                    .setColor(ColorPalette.BLACK_GRAY)
                    .addListener(new ColorHover(ColorPalette.BLACK_GRAY, ColorPalette.DARK_GRAY))
                    .addListener(new ClickListener() {
                        @Override
                        public boolean onClick(BasicElement<?> clickedElement) {
                            renderDebug = !renderDebug;
                            return true;
                        }
                    });

            leftFiller.addChildren(elementDebugToggle);
        }

        Column rightFiller = new Column()
                .setWidthPercent(0.19F);

        Column center = new Column();
        // The top and bottom fillers take 18% each and frame the rounded general area vertically.
        Row topFiller = new Row()
                .setHeightPercent(0.18F);

        Column generalArea = new Column()
                .setColor(ColorPalette.LIGHT_GRAY_90)
                .setRounding(20);

        Row bottomFiller = new Row()
                .setHeightPercent(0.18F);
        row.addChildren(leftFiller, center, rightFiller);
        center.addChildren(topFiller, generalArea, bottomFiller);

        // A 10% strip sits above the area that is split into the left and right parts.
        Row topRow = new Row().setHeightPercent(0.1F);

        Row area = new Row();
        generalArea.addChildren(topRow, area);

        Column areaLeft = new Column().setWidthPercent(0.25F);
        this.createLeftSide(areaLeft); // Dummy nothing.

        Column areaRight = new Column().setPaddingTB(5, 0).setPaddingLR(20, 20);

        area.addChildren(areaLeft, areaRight);

        Row topBarRow = new Row().setHeightPercent(0.05F);

        // The chained setters' result is cast back so that addToPageSelector can take it as a
        // TopBarRow.
        TopBarRow pageSelector = (TopBarRow) new TopBarRow().setRounding(20).setColor(ColorPalette.BLACK_GRAY);

        // Spacer rows of 12% and 5% sit on either side of the tab bar.
        topBarRow.addChildren(new Row().setWidthPercent(0.12F), pageSelector, new Row().setWidthPercent(0.05F));

        Row mainElementArea = new Row();
        // This is the content slot that switchPage fills; it is kept in a field so that tab clicks
        // can reach it.
        this.mainElement = new Row().setRounding(20).setColor(ColorPalette.DARK_GRAY);

        mainElementArea.addChildren(this.mainElement);

        areaRight.addChildren(topBarRow, mainElementArea, new Row().setHeightPercent(0.025F));

        this.initializePages();
        this.addToPageSelector(pageSelector);

        this.switchPage();
    }

    private void createLeftSide(BasicElement<?> element) {
    }

    public static Consumer<String> searchBarCallBack = null;

    /**
     * Removes only the first child and then appends one, so the slot holds one page element as
     * long as nothing else adds to it.
     */
    private void switchPage() {
        if (!this.mainElement.children.isEmpty()) {
            this.mainElement.children.remove(0);
        }

        this.mainElement.children.add(this.pages.get(selectedPage).getPageMainElement());

        // Points the shared search-bar callback at whatever the page now shown supplies.
        searchBarCallBack = this.pages.get(selectedPage).getCallBack();
    }

    private void addToPageSelector(TopBarRow pageSelector) {
        // Insets the tabs by the bar's corner radius on both sides, which is 20 pixels with the
        // rounding set when the bar is built.
        pageSelector.setPaddingLR(pageSelector.rounding, pageSelector.rounding);

        for(Map.Entry<EnumPage, Page> kv : this.pages.entrySet()) {
            // The cosmetics page is still built and can be shown, but it gets no tab here.
            if(kv.getKey() == EnumPage.COSMETICS)continue;

            // Transparent tab that highlights on hover; its click listener captures this entry, so
            // each tab selects its own page and swaps the content.
            Column containerElement = new Column().setRounding(0).setColor(0).addListener(new ColorHover(0, ColorPalette.DARK_GRAY)).addListener(new ClickListener() {
                @Override
                public boolean onClick(BasicElement<?> clickedElement) {
                    selectedPage = kv.getKey();
                    OrbitGui.this.switchPage();
                    return true;
                }
            });

            // The label shows the enum constant's text in upper case, centered in its tab.
            LabelElement label = new LabelElement(kv.getKey().toString().toUpperCase(), OrbitFonts.getFont(OrbitFonts.MONTSERRAT, OrbitFonts.FontSize._24)).setColor(ColorPalette.WHITE).setVerticalAlignment(Alignment.Vertical.CENTER).setHorizontalAlignment(Alignment.Horizontal.CENTER).setVisible(true);
            containerElement.addChildren(label);
            pageSelector.addChildren(containerElement);
        }
    }

    @Override
    protected List<BasicElement<?>> getElements() {
        return this.elements;
    }
}
