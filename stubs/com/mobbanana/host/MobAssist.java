/*
 * Stand-in for the ad SDK's facade MobAssist. The ad SDK is not rebuilt here: each call logs
 * (tag "MobAssist") what it was asked, and the ad flag is off.
 */
package com.mobbanana.host;

import android.util.Log;

public final class MobAssist {
    private static final String TAG = "MobAssist";

    private MobAssist() {
    }

    public static void showRateUsDialog() {
        Log.i(TAG, "showRateUsDialog");
    }

    public static void showSNSInsertDelay(String id, int delay) {
        Log.i(TAG, "showSNSInsertDelay " + id + " " + delay);
    }

    public static void closeSNSNative() {
        Log.i(TAG, "closeSNSNative");
    }

    public static void showSNSNative(String id) {
        Log.i(TAG, "showSNSNative " + id);
    }

    public static void uploadLevel(int level) {
        Log.i(TAG, "uploadLevel " + level);
    }

    public static boolean getAdFlag() {
        return false;
    }
}
