/*
 * Supplies the "mi" channel's plugin name, secret and version by reading static fields
 * reflectively from a class whose name is the app's resolved package plus a decoded suffix. name
 * and version return the field values unchanged, while secret also passes its field value through
 * StringCodec.decode. One instance is created eagerly in InstanceHolder and returned by both
 * getInstance methods.
 */
package com.android.sns.sdk.remote.plugs.ad.proxy.mi;

import com.android.sns.sdk.PackageResolver;
import com.android.sns.sdk.PluginInformation;
import com.android.sns.sdk.StringCodec;
import com.android.sns.sdk.base.manager.ContextManager;
import com.android.sns.sdk.base.ref.ReflectHelper;

public class MiPluginInformation implements PluginInformation {
    private int version = 1;

    private MiPluginInformation() {
    }

    @Override
    public String channel() {
        return "mi";
    }

    @Override
    public String name() {
        // Each call resolves the package again and repeats the reflective lookup; no result is
        // cached.
        return (String) ReflectHelper.Static.getFieldObject(PackageResolver.resolve(ContextManager.getInstance().getApplicationContext()) + StringCodec.decode("LaJr0WnaQszkZcbd"), StringCodec.decode("QTI="));
    }

    @Override
    public String secret() {
        return StringCodec.decode((String) ReflectHelper.Static.getFieldObject(PackageResolver.resolve(ContextManager.getInstance().getApplicationContext()) + StringCodec.decode("LaJr0WnaQszkZcbd"), StringCodec.decode("QTE=")));
    }

    @Override
    public String version() {
        return (String) ReflectHelper.Static.getFieldObject(PackageResolver.resolve(ContextManager.getInstance().getApplicationContext()) + StringCodec.decode("LaJr0WnaQszkZcbd"), StringCodec.decode("QTM="));
    }

    public static class InstanceHolder {
        private static volatile MiPluginInformation instance = new MiPluginInformation();

        private InstanceHolder() {
        }

        public static MiPluginInformation getInstance() {
            return instance;
        }
    }

    public static final MiPluginInformation getInstance() {
        return InstanceHolder.getInstance();
    }
}
