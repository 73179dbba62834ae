/*
 * Builds a hash one field at a time: each call multiplies the running result by 37 and adds one
 * field's hash, and its result becomes the seed of the next call.
 */
package com.mivorio.dev658979.app749527;

import java.lang.reflect.Array;

/**
 * Folds fields into a hash code, one call a field, starting from a seed.
 */
final class HashCodeUtil {
    private static final int PRIME = 37;

    private HashCodeUtil() {
    }

    static int hash(int seed, int value) {
        // For example, seed 17 and value 5 give 37 * 17 + 5 = 634. Large values wrap around
        // silently in int arithmetic.
        return PRIME * seed + value;
    }

    /**
     * An array is folded element by element; null counts as 0.
     */
    static int hash(int seed, Object object) {
        if (object == null) {
            return hash(seed, 0);
        }
        if (!object.getClass().isArray()) {
            return hash(seed, object.hashCode());
        }
        int result = seed;
        // Array.get boxes primitive elements, so they hash through their wrapper's hashCode. A
        // nested array element goes back into this method and is folded the same way.
        for (int i = 0; i < Array.getLength(object); i++) {
            result = hash(result, Array.get(object, i));
        }
        return result;
    }
}
