/*
 * Stand-in for the OAID SDK's supplier, which no registry serves: the device's advertising id.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    boolean isSupported();
}
