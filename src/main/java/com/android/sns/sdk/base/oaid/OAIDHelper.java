/*
 * Obtains the device OAID through MdidSdkHelper, hands it to an IOaidUpdate callback and reports
 * the outcome as a custom event under KEY_GET_OAID. getOaidVersion checks by reflection whether
 * the SDK declares SDK_VERSION_CODE. initOAID then either calls InitSdk directly or, for the newer
 * SDK, calls InitCert with a certificate read from assets and then a six-argument InitSdk, both by
 * reflection. Both paths pass an IIdentifier listener, which forwards the OAID, or an empty string
 * on failure, to the callback. The static isCertInit flag is set by the certificate step and read
 * in the listener's failure report.
 */
package com.android.sns.sdk.base.oaid;

import android.content.Context;

import com.android.sns.sdk.NativeLibLoader;
import com.android.sns.sdk.base.net.ProgressReport;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class OAIDHelper {

    private static final String TAG = "OAIDHelper";
    private static final String KEY_GET_OAID = "SDK_GET_OAID";

    private static boolean isCertInit;

    private OAIDHelper() {

    }

    public static long CURRENT_VERSION = 125;
    public static long VERSION_125 = 125;
    public static long VERSION_222 = 222;

    public static long getOaidVersion() {
        // Reset before each probe, so a failed lookup yields VERSION_125 even if an earlier call
        // had set 222.
        CURRENT_VERSION = VERSION_125;
        try {
            //存在SDK_VERSION_CODE字段则为222版本，属于新方案，其余都是旧方案
            Field versionCodeField = MdidSdkHelper.class.getDeclaredField("SDK_VERSION_CODE");
            versionCodeField.setAccessible(true);
            // The value read is discarded; only whether the read succeeds matters, so
            // CURRENT_VERSION becomes VERSION_222 only when the field exists and is readable.
            versionCodeField.getInt(null);
            CURRENT_VERSION = VERSION_222;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return CURRENT_VERSION;
    }

    /**
     * Loads the native msaoaidsec library; any Throwable, including a missing-library error, is
     * swallowed so the caller carries on.
     */
    public static void initLibrary() {
        try {
            NativeLibLoader.load("msaoaidsec");
        } catch (Throwable e) {

        }
    }

    /**
     * 初始化OAID
     *
     * @param context 上下文
     */
    public static void initOAID(Context context, IOaidUpdate update) {

        // Stays -1 unless an InitSdk call returns a code.
        int code = -1;

        try {
            // Older SDK: InitSdk is called directly with the listener, with no certificate step.
            if (getOaidVersion() == VERSION_125) {
                code = MdidSdkHelper.InitSdk(context, true, new IIdentifier(context, update));
            } else {
                try {
                    //分别找到 InitCert 方法和 InitSDK方法，发现无异常时 先调用InitCert 再调用InitSdk
                    Method method = MdidSdkHelper.class.getMethod("InitCert", Context.class, String.class);
                    method.setAccessible(true);
                    if (method != null) {
                        //从assets读取cert.pem 内容 作为参数
                        isCertInit = (boolean) method.invoke(null, context,
                                loadPemFromAssetFile(context, context.getPackageName() + ".cert.pem"));
                    }
                    //再执行SdkInit方法
                    method = MdidSdkHelper.class.getMethod("InitSdk", Context.class, boolean.class, boolean.class, boolean.class, boolean.class, IIdentifierListener.class);
                    method.setAccessible(true);

                    if (method != null) {
                        //获取到方法后通过反射的方式执行
                        code = (int) method.invoke(null, context, true, true, false, false,
                                new IIdentifier(context, update));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (update != null)
                        update.update("");
                }
            }

            // Codes 1008611 to 1008616 are ignored, and no other code, including -1, is acted on.
            switch (code) {
                case 1008611:
                case 1008612:
                case 1008613:
                case 1008614:
                case 1008615:
                case 1008616:
                    //以下返回码不做处理
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            update.update("");

            String txt = "exception " + e.getLocalizedMessage();

            ProgressReport.reportCustomEvent(context, KEY_GET_OAID, txt);
        }
    }

    /**
     * Listener handed to InitSdk; keeps the callback and context so the result can be both
     * forwarded and reported.
     */
    public static class IIdentifier implements IIdentifierListener {
        private IOaidUpdate update;
        private Context context;

        public IIdentifier(Context context, IOaidUpdate update) {
            this.update = update;
            this.context = context;
        }

        @Override
        public void OnSupport(boolean isSupport, IdSupplier idSupplier) {

            if (isSupport && idSupplier != null) {
                String oaid = idSupplier.getOAID();

                if (update != null)
                    update.update(oaid);

                ProgressReport.reportCustomEvent(context, KEY_GET_OAID, oaid);
            } else {

                if (update != null)
                    update.update("");

                String reason = "未获取oaid " + isSupport + " " + (idSupplier != null ? idSupplier.isSupported() : "false");

                ProgressReport.reportCustomEvent(context, KEY_GET_OAID, reason);
            }
        }

        /**
         * Single-argument variant: success depends only on a non-null supplier, and the failure
         * reason includes the isCertInit result from the certificate step.
         */
        public void onSupport(IdSupplier idSupplier) {
            if (idSupplier != null) {
                String oaid = idSupplier.getOAID();
                if (update != null)
                    update.update(oaid);

                ProgressReport.reportCustomEvent(context, KEY_GET_OAID, oaid);
            } else {
                if (update != null)
                    update.update("");
                String reason = "未获取oaid isCertInit" + isCertInit + " = false";

                ProgressReport.reportCustomEvent(context, KEY_GET_OAID, reason);
            }
        }
    }

    /**
     * 从ASSETS中读取证书
     *
     * @param context 上下文
     * @param pem     证书名
     * @return pem 证书
     */
    public static String loadPemFromAssetFile(Context context, String pem) {
        try {
            InputStream in = context.getAssets().open(pem);
            try (BufferedReader br = new BufferedReader(new InputStreamReader(in))) {
                StringBuilder builder = new StringBuilder();
                do {
                    String line = br.readLine();
                    if (line == null)
                        break;
                    builder.append(line).append('\n');
                } while (true);

                return builder.toString();
            }
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Receives the OAID, or an empty string whenever it could not be obtained.
     */
    public interface IOaidUpdate {
        void update(String oaid);
    }
}
