/*
 * Asks the runtime to load a bundled native library by its short name.
 */
package com.android.sns.sdk;

public final class NativeLibLoader {

    private NativeLibLoader() {
    }

    /**
     * Loads lib{name}.so; throws UnsatisfiedLinkError when the app does not ship it.
     */
    public static void load(String name) {
        System.loadLibrary(name);
    }
}
