// Stand-in for the MSA OAID SDK (not served by any registry): the identifier callback (both callback forms the tree implements).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    default void onSupport(IdSupplier idSupplier) {
        OnSupport(idSupplier != null && idSupplier.isSupported(), idSupplier);
    }

    default void OnSupport(boolean isSupport, IdSupplier idSupplier) {
    }
}
