/*
 * Stand-in for the OAID SDK, which asks the device for its advertising id and which no registry
 * serves. As the device it takes Settings.Secure ANDROID_ID, and calls the listener before
 * returning: supported with that id, or not supported when the device has none.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public final class MdidSdkHelper {

    private MdidSdkHelper() {
    }

    /**
     * Returns 0: the request ran; the listener tells whether an id was found.
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        boolean supported = !TextUtils.isEmpty(id);
        listener.OnSupport(supported, new IdSupplier() {
            @Override
            public String getOAID() {
                return supported ? id : "";
            }

            @Override
            public boolean isSupported() {
                return supported;
            }
        });
        return 0;
    }
}
