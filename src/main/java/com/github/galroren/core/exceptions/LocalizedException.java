/*
 * Exception whose message StatCollector builds from the given key, with the arguments when any are
 * given.
 */
package com.github.galroren.core.exceptions;

import net.minecraft.util.StatCollector;

public class LocalizedException extends Exception {
    public LocalizedException(String translationKey) {
        super(StatCollector.func_74838_a(translationKey));
    }

    public LocalizedException(String translationKey, Object ... args) {
        super(StatCollector.func_74837_a(translationKey, args));
    }
}
