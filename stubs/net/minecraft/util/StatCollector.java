// Stand-in for Minecraft's net.minecraft.util.StatCollector: translation lookup (a small built-in table; the key itself otherwise).
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Only the potion names below are known in this stub, and any other key comes back as itself,
 * while Minecraft reads every key from its language files.
 */
public class StatCollector {
    public static final Map<String, String> TRANSLATIONS = new HashMap<>();

    static {
        String[] names = {"moveSpeed", "Speed", "moveSlowdown", "Slowness", "digSpeed", "Haste", "digSlowDown", "Mining Fatigue",
                "damageBoost", "Strength", "heal", "Instant Health", "harm", "Instant Damage", "jump", "Jump Boost",
                "confusion", "Nausea", "regeneration", "Regeneration", "resistance", "Resistance", "fireResistance", "Fire Resistance",
                "waterBreathing", "Water Breathing", "invisibility", "Invisibility", "blindness", "Blindness", "nightVision", "Night Vision",
                "hunger", "Hunger", "weakness", "Weakness", "poison", "Poison", "wither", "Wither", "healthBoost", "Health Boost",
                "absorption", "Absorption", "saturation", "Saturation"};
        for (int i = 0; i < names.length; i += 2) TRANSLATIONS.put("potion." + names[i], names[i + 1]);
    }

    public static String func_74838_a(String key) {
        return TRANSLATIONS.getOrDefault(key, key);
    }

    public static String func_74837_a(String key, Object... args) {
        try {
            return String.format(func_74838_a(key), args);
        } catch (java.util.IllegalFormatException e) {
            return "Format error: " + func_74838_a(key);
        }
    }
}
