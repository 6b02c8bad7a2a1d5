package com.dravenix.lookface.util;

/**
 * Two values kept together; equal when both values are equal, so it can key a map or set.
 */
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
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?, ?> other = (Pair<?, ?>) o;
        return CommonUtils.isEqual(first, other.first) && CommonUtils.isEqual(second, other.second);
    }

    @Override
    public int hashCode() {
        return CommonUtils.hashOf(first, second);
    }
}
