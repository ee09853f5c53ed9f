package com.valdelin.valdelin.util;

/**
 * An id with the time it was first seen. Equal by the id only, so a key built later finds the
 * entry made with the first time.
 */
public class WrappedInt {

    public final int value;
    /**
     * Not part of equals or hashCode, so it can change while the object is a map key.
     */
    public long insertionTime;

    public WrappedInt(int value, long insertionTime) {
        this.value = value;
        this.insertionTime = insertionTime;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WrappedInt && ((WrappedInt) o).value == this.value;
    }

    @Override
    public int hashCode() {
        // The id itself is the hash.
        return this.value;
    }
}
