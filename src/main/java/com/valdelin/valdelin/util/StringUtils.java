/*
 * Gives a single shared instance for text helpers; colorize passes the text to ChatColor with '&'
 * as the marker.
 */
package com.valdelin.valdelin.util;

import com.valdelin.valdelin.module.util.ChatColor;

public final class StringUtils {

    private static final StringUtils INSTANCE = new StringUtils();

    public static StringUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Turns '&' colour codes into Minecraft's section-sign codes.
     */
    public String colorize(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
