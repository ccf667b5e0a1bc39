/*
 * Returns the package name of whatever Context it is handed.
 */
package com.android.sns.sdk;

import android.content.Context;

public final class PackageResolver {

    private PackageResolver() {
    }

    public static String resolve(Context context) {
        return context.getPackageName();
    }
}
