package gui.pages;

/**
 * The six main-menu page names, in declaration order.
 */
public enum EnumPage {
    MODS,
    MACROS,
    GROUPS,
    PROFILES,
    SETTINGS,
    COSMETICS
}
