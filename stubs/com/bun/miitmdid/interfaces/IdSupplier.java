// Stand-in for the MSA OAID SDK (not served by any registry): the identifier supplier.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
