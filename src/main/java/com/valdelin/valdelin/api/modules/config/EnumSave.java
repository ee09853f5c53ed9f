package com.valdelin.valdelin.api.modules.config;

/**
 * A choice among fixed values (enum constants are stored by name); the first is the default.
 */
public class EnumSave<T> {

    public T[] values;
    /**
     * Starts at 0, the first value; getCurrent throws ArrayIndexOutOfBoundsException when it is
     * outside values.
     */
    public int index;

    public EnumSave(T[] values) {
        this.values = values;
    }

    public T getCurrent() {
        return this.values[this.index];
    }
}
