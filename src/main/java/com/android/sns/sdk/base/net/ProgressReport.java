/*
 * Fire-and-forget reporting: each call reads the report URL from the manifest meta-data, builds a
 * URL-encoded form body and posts it from a new named thread, so the caller never waits on the
 * network. Nothing is retried or returned, and the outcome shows only in the log under the
 * ProgressReport tag, which the tests poll for.
 */
package com.android.sns.sdk.base.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Sends the SDK's events to the report server that the manifest's meta-data sns_report_url names.
 */
public final class ProgressReport {
    private static final String TAG = "ProgressReport";
    private static final String META_REPORT_URL = "sns_report_url";

    private ProgressReport() {
    }

    /**
     * POSTs package, key and value, form-encoded, on a background thread; a failure is logged and
     * dropped.
     */
    public static void reportCustomEvent(Context context, String key, String value) {
        // Read on the caller's thread; everything else, including the manifest lookup, runs on the
        // worker.
        String packageName = context.getPackageName();
        new Thread(() -> {
            try {
                // A missing meta-data bundle throws NullPointerException, and a missing key makes
                // new URL(null) throw; both land in the catch below.
                String url = context.getPackageManager().getApplicationInfo(packageName,
                        PackageManager.GET_META_DATA).metaData.getString(META_REPORT_URL);
                String body = "package=" + encode(packageName) + "&key=" + encode(key)
                        + "&value=" + encode(value);
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                // getResponseCode blocks until the server answers, so the log line records the
                // real status, 204 from the test server.
                Log.i(TAG, "reported " + key + ": HTTP " + connection.getResponseCode());
                connection.disconnect();
            } catch (Exception e) {
                Log.w(TAG, "report of " + key + " dropped: " + e);
            }
        }, TAG).start();
    }

    /**
     * A null key or value throws NullPointerException here, which drops the whole report.
     */
    private static String encode(String text) throws java.io.UnsupportedEncodingException {
        return URLEncoder.encode(text, "UTF-8");
    }
}
