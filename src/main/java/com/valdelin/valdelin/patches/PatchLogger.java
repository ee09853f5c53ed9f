/*
 * Holds one static method whose body does nothing when called.
 */
package com.valdelin.valdelin.patches;

public final class PatchLogger {

    public static void patchLogger() {
    }
}
