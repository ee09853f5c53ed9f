/*
 * Holds two final values that may be null; equals and hashCode use both, so pairs can serve as map
 * keys.
 */
package com.valdelin.valdelin.util;

import java.util.Objects;

public class Pair<A, B> {

    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public static <A, B> Pair<A, B> of(A first, B second) {
        return new Pair<>(first, second);
    }

    @Override
    public boolean equals(Object o) {
        // Type arguments are not checked; only the two values are compared with Objects.equals.
        return o instanceof Pair && Objects.equals(this.first, ((Pair<?, ?>) o).first) && Objects.equals(this.second, ((Pair<?, ?>) o).second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.first, this.second);
    }
}
