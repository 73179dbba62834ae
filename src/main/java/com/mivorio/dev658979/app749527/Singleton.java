/*
 * The sole instance is built on first access to InstanceHolder; the constructor is private.
 */
package com.mivorio.dev658979.app749527;

public final class Singleton {
    static final class InstanceHolder {
        public static final Singleton instance = new Singleton();
    }

    private Singleton() {
    }
}
