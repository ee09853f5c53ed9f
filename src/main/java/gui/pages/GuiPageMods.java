/*
 * init lays out three things: category icons left of the page area, a scroll list of the modules
 * in the chosen category, and an empty settings scroll at left + 300. A click on a module's name
 * calls showSettings. That method swaps in a new settings scroll at the same list position and
 * fills it with a label and an editor per ConfigProperty field. A click on an icon changes the
 * static category and runs init again, which restores the settings of the last selected module.
 * showSettings needs the settings scroll to be in components already, so init must add it first.
 */
package gui.pages;

import com.valdelin.valdelin.api.modules.EnumModuleCategory;
import com.valdelin.valdelin.api.modules.OrbitModule;
import com.valdelin.valdelin.api.modules.config.ConfigProperty;
import com.valdelin.valdelin.api.modules.config.EnumSave;
import com.valdelin.valdelin.api.modules.config.KeyBindSave;
import com.valdelin.valdelin.api.modules.config.NumberSave;
import com.valdelin.valdelin.managers.Manager;
import com.valdelin.valdelin.managers.ModuleManager;
import com.valdelin.valdelin.util.Vec4f;

import gui.components.ColorPickerComponent;
import gui.components.Component;
import gui.components.EnumComponent;
import gui.components.KeyBindComponent;
import gui.components.LabelComponent;
import gui.components.NumberSlider;
import gui.components.Texture;
import gui.components.ToggleComponent;
import gui.components.VerticalScroll;
import gui.fonts.GuiFont;
import gui.listener.ClickEventListener;
import gui.regions.GuiRegion;
import gui.resources.EnumResource;
import gui.util.MouseWrapper;
import gui.util.TextAlignment;
import gui.util.Vec2f;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every module of the chosen category (the icons left of the list) with an on/off switch; a click
 * on a module's name lists its settings beside it, one editor per setting.
 */
public class GuiPageMods extends GuiPage {

    /**
     * ROW is the vertical step between rows of both lists. HEIGHT is the height of both scroll
     * views.
     */
    private static final float ROW = 32, HEIGHT = 512;

    /**
     * The field is static, so the category carries over to later page instances. ALL skips the
     * category filter below.
     */
    private static EnumModuleCategory selectedCategory = EnumModuleCategory.ALL;

    /**
     * The module whose settings are shown. It is an instance field that init leaves as it is, so
     * the settings come back after a category change.
     */
    private OrbitModule selected;
    /**
     * showSettings replaces this scroll each time it runs. init also replaces it.
     */
    private VerticalScroll settings;
    private final GuiRegion settingsView = new GuiRegion(left + 300, top, 380, HEIGHT);

    @Override
    public void init() {
        components.clear();
        float iconY = top;
        // Icons stack down from the page top, with disabled categories skipped. Each is
        // right-aligned 20 px left of the list's left edge.
        for (EnumModuleCategory category : EnumModuleCategory.values()) {
            if (category.disabled) {
                continue;
            }
            // For example, an icon 24 wide starts at left - 44.
            GuiRegion iconRegion = new GuiRegion(left - 20 - category.iconWidth, iconY, category.iconWidth, category.iconHeight);
            if (category == selectedCategory) {
                // The mark at its own size, centred behind the icon.
                EnumResource mark = EnumResource.SELECTED_MODULE_CATEGORY;
                Vec2f center = iconRegion.getCenter();
                components.add(new Texture(new GuiRegion(center.x - mark.iconWidth / 2f, center.y - mark.iconHeight / 2f, mark.iconWidth, mark.iconHeight), mark));
            }
            Texture icon = new Texture(iconRegion, category.icon);
            // A valid click selects the category and rebuilds the page.
            icon.addListener(new ClickEventListener(component -> {
                if (MouseWrapper.validClick(component)) {
                    selectedCategory = category;
                    init();
                    return true;
                }
                return false;
            }));
            components.add(icon);
            // Each icon is followed by a gap of 10 px.
            iconY += category.iconHeight + 10;
        }
        // The view is 280 wide, so its bar sits at left + 284 to left + 286, before the settings
        // view at left + 300.
        GuiRegion view = new GuiRegion(left, top, 280, HEIGHT);
        VerticalScroll modules = newScroll(view);
        float y = top;
        for (OrbitModule module : Manager.getManager(ModuleManager.class).getOrbitModules()) {
            if (selectedCategory != EnumModuleCategory.ALL && module.getCategory() != selectedCategory) {
                continue;
            }
            // The name label spans left to left + 220. The toggle starts 10 px later and is 40
            // wide.
            LabelComponent name = label(new GuiRegion(left, y, 220, 24), module.getName());
            name.addListener(new ClickEventListener(component -> {
                if (MouseWrapper.validClick(component)) {
                    showSettings(module);
                    return true;
                }
                return false;
            }));
            // The anonymous subclass resets the text on every render, so the label follows changes
            // made outside this page.
            LabelComponent toggle = new LabelComponent(new GuiRegion(left + 230, y, 40, 24), "") {
                @Override
                protected void render(int mouseX, int mouseY, float partialTicks) {
                    setText(module.isEnabled() ? "ON" : "OFF");
                    super.render(mouseX, mouseY, partialTicks);
                }
            };
            // setEnabled, not the field, so onEnable/onDisable run.
            toggle.addListener(new ClickEventListener(component -> {
                if (MouseWrapper.validClick(component)) {
                    module.setEnabled(!module.isEnabled());
                    return true;
                }
                return false;
            }));
            // The rows become children of the scroll, not page components, so they scroll together
            // with it.
            modules.addChildren(name, toggle);
            // Rows are 24 tall on a 32 step, which leaves 8 px between them.
            y += ROW;
        }
        components.add(modules);
        settings = newScroll(settingsView);
        // The scroll must be in components before showSettings runs. Otherwise indexOf returns -1
        // and set throws IndexOutOfBoundsException.
        components.add(settings);
        // The selected module is shown even when it is not in the newly chosen category.
        if (selected != null) {
            showSettings(selected);
        }
    }

    private void showSettings(OrbitModule module) {
        selected = module;
        // Replacing the scroll at its own index keeps its place in the component order, while the
        // old scroll's rows are dropped.
        int index = components.indexOf(settings);
        settings = newScroll(settingsView.duplicate());
        components.set(index, settings);
        float x = settingsView.x, y = top;
        // The loop walks from the module's own class up to, but not including, OrbitModule.
        // Subclass fields come first, and fields declared on OrbitModule itself are never listed.
        // A plain OrbitModule shows nothing.
        for (Class<?> klass = module.getClass(); klass != OrbitModule.class; klass = klass.getSuperclass()) {
            for (Field field : klass.getDeclaredFields()) {
                ConfigProperty property = field.getAnnotation(ConfigProperty.class);
                if (property == null) {
                    continue;
                }
                // The editor starts 180 px right of the label and 2 px down, 20 by 20. editor may
                // widen it.
                Component editor = editor(new GuiRegion(x + 180, y + 2, 20, 20), module, field, property);
                // A setting with no editor gets no label and no row, so it leaves no gap.
                if (editor != null) {
                    settings.addChildren(label(new GuiRegion(x, y, 170, 24), property.settingName()), editor);
                    y += ROW;
                }
            }
        }
    }

    /**
     * The component that edits one setting, or null for a type no editor exists for.
     */
    private Component editor(GuiRegion gr, OrbitModule module, Field field, ConfigProperty property) {
        // The order of checks matters. Booleans and colour ints are chosen by the field's declared
        // type. Everything else is chosen by the runtime value, so an int that is not a colour
        // falls through to null.
        try {
            // This is needed for non-public fields. Without it, field.get throws
            // IllegalAccessException.
            field.setAccessible(true);
            Class<?> type = field.getType();
            if (type == boolean.class || type == Boolean.class || type == AtomicBoolean.class) {
                return ToggleComponent.create(gr, module, field);
            }
            if ((type == int.class || type == Integer.class) && property.settingCategory() == ConfigProperty.OrbitSettingCategory.COLOR) {
                return ColorPickerComponent.create(gr, module, field, settings);
            }
            Object value = field.get(module);
            if (value instanceof NumberSave) {
                // The width set here changes the region passed in, before the editor is given it.
                gr.width = 90;
                return new NumberSlider(gr, (NumberSave<?>) value);
            }
            gr.width = 150;
            if (value instanceof KeyBindSave) {
                return new KeyBindComponent(gr, (KeyBindSave) value);
            }
            if (value instanceof EnumSave) {
                return new EnumComponent(gr, (EnumSave<?>) value);
            }
        } catch (IllegalAccessException err) {
            // A field that cannot be read is only printed, and its setting is left out.
            err.printStackTrace();
        }
        return null;
    }

    private static LabelComponent label(GuiRegion gr, String text) {
        return new LabelComponent(gr, text)
            .setFontAndSize(GuiFont.ROBOTO, 18)
            .setAlignment(TextAlignment.Horizontal.LEFT, TextAlignment.Vertical.CENTER);
    }

    /**
     * A bar 4 px right of the view.
     */
    private static VerticalScroll newScroll(GuiRegion view) {
        // The bar is 2 px wide, as tall as the view, and placed 4 px past its right edge.
        GuiRegion bar = new GuiRegion(view.getRight() + 4, view.y, 2, view.height);
        return new VerticalScroll(bar, new Vec4f(1, 1, 1, 0.2f), new Vec4f(1, 1, 1, 0.8f), view);
    }
}
