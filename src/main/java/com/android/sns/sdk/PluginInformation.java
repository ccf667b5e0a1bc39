/*
 * Four string accessors; for the Mi plugin, SdkTest expects null from all but channel().
 */
package com.android.sns.sdk;

/**
 * What an ad channel's plugin tells the SDK about itself.
 */
public interface PluginInformation {
    String channel();

    String name();

    String secret();

    String version();
}
