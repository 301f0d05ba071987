// Stand-in for the device-id (OAID) helper's Freeme reader under com/talnobex/adIdUtils: the vendor's id service is a
// device service, not rebuilt here, so the bound service yields no id.
package com.talnobex.adIdUtils.oaid.impl;

import android.os.IBinder;

public final class FreemeImpl {
    private FreemeImpl() {
    }

    public static String dexa(IBinder binder) {
        return null;
    }
}
