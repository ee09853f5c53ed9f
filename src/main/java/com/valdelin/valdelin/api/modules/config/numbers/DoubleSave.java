/*
 * A NumberSave of doubles; the constructor boxes min, value and max.
 */
package com.valdelin.valdelin.api.modules.config.numbers;

import com.valdelin.valdelin.api.modules.config.NumberSave;

public class DoubleSave extends NumberSave<Double> {

    public DoubleSave(double min, double value, double max) {
        super(min, value, max);
    }
}
