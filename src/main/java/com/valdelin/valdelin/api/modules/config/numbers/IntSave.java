/*
 * A NumberSave of ints; the constructor boxes min, value and max.
 */
package com.valdelin.valdelin.api.modules.config.numbers;

import com.valdelin.valdelin.api.modules.config.NumberSave;

public class IntSave extends NumberSave<Integer> {

    public IntSave(int min, int value, int max) {
        super(min, value, max);
    }
}
