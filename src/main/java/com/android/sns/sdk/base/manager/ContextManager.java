/*
 * A process-wide singleton that keeps one application Context for SDK code that has no Context of
 * its own. init must run before any read, or getApplicationContext returns null.
 */
package com.android.sns.sdk.base.manager;

import android.content.Context;

/**
 * Holds the application context that the SDK's start hands over with init.
 */
public final class ContextManager {
    private static final ContextManager instance = new ContextManager();

    private Context applicationContext;

    private ContextManager() {
    }

    public static ContextManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context rather than the argument, so a passed Activity is not
        // retained; a later init overwrites it.
        applicationContext = context.getApplicationContext();
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
