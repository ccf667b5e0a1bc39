/*
 * Stand-in for the OAID SDK's listener, which no registry serves: the device's answer arrives here.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
