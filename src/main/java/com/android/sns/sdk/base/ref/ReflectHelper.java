/*
 * Reads a static field's value from class and field names given as strings, so the caller needs no
 * compile-time reference to the class.
 */
package com.android.sns.sdk.base.ref;

import java.lang.reflect.Field;

public final class ReflectHelper {

    private ReflectHelper() {
    }

    public static final class Static {

        private Static() {
        }

        /**
         * The value of a static field, whatever its access; null when the class or field is not there.
         */
        public static Object getFieldObject(String className, String fieldName) {
            try {
                Field field = Class.forName(className).getDeclaredField(fieldName);
                field.setAccessible(true);
                // The null receiver works only for static fields; an instance field makes get
                // throw NullPointerException, which this catch does not cover.
                return field.get(null);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
    }
}
