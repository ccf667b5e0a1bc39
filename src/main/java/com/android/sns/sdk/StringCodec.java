/*
 * A non-instantiable holder for one static call whose output is the very reference it was given,
 * null included.
 */
package com.android.sns.sdk;

/**
 * The SDK keeps some class and field names encoded. This project decodes none of them, by its own
 * rule, so decode hands its input back unchanged and a lookup by such a name finds nothing.
 */
public final class StringCodec {

    private StringCodec() {
    }

    public static String decode(String str) {
        return str;
    }
}
