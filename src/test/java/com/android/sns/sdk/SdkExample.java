/*
 * A manual run rather than an assertion test. It replays the ad SDK's start-up under Robolectric
 * and can seed ANDROID_ID from the deviceId system property. It then prints the OAID update and
 * the Mi plugin fields. Logs go to stdout first, so the reporting thread's result is visible.
 */
package com.android.sns.sdk;

import android.app.Application;
import android.provider.Settings;

import com.android.sns.sdk.base.manager.ContextManager;
import com.android.sns.sdk.base.oaid.OAIDHelper;
import com.android.sns.sdk.remote.plugs.ad.proxy.mi.MiPluginInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Does what the ad SDK's start does with these parts, and prints what comes back:
 * mvn -q test -Dtest=SdkExample -DdeviceId=9774d56d682e549c
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    @Test
    public void run() throws InterruptedException {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // ContextManager must be initialised before initOAID, which is handed its stored
        // application context.
        ContextManager.getInstance().init(app);
        String deviceId = System.getProperty("deviceId");
        if (deviceId != null) {
            // Without -DdeviceId nothing is written, so the OAID stub finds no id and the update
            // is an empty string, as SdkTest also expects.
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        }
        OAIDHelper.initLibrary();
        OAIDHelper.initOAID(ContextManager.getInstance().getApplicationContext(),
                oaid -> System.out.println("update: \"" + oaid + "\""));
        PluginInformation mi = MiPluginInformation.getInstance();
        System.out.println("channel: " + mi.channel() + ", name: " + mi.name()
                + ", secret: " + mi.secret() + ", version: " + mi.version());
        // The SDK_GET_OAID event goes out on ProgressReport's own thread, which logs how it went.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("ProgressReport").isEmpty(); i++) {
            // Waits at most 100 × 100 ms = 10 s and stops as soon as any ProgressReport log
            // appears; if none does, the run still passes.
            Thread.sleep(100);
        }
    }
}
