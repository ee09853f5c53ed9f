package com.valdelin.valdelin.api.modules.config;

/**
 * A number setting with its bounds; all three are saved.
 */
public abstract class NumberSave<T extends Number> {

    public T value, min, max;

    /**
     * Arguments go min, value, max. value is not clamped to the bounds, here or in setNumber.
     */
    public NumberSave(T min, T value, T max) {
        this.min = min;
        this.value = value;
        this.max = max;
    }

    public double getNumberVal(T n) {
        return n.doubleValue();
    }

    public void setNumber(T n) {
        this.value = n;
    }
}
