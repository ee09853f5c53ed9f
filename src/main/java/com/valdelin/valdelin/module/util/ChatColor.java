package com.valdelin.valdelin.module.util;

public final class ChatColor {

    /**
     * Replaces altColorChar with the section sign wherever it comes before a colour or format
     * code (0-9, a-f, k-o, r), e.g. "&7" becomes "\u00a77".
     */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        // Stops one short of the end, since a trailing altColorChar has no code after it.
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(chars[i + 1]) > -1) {
                chars[i] = '\u00a7';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }
}
