/*
 * Compares two int values with ==, nothing more.
 */
package com.mivorio.dev658979.app749527;

final class EqualsUtil {
    private EqualsUtil() {
    }

    static boolean areEqual(int a, int b) {
        return a == b;
    }
}
