// Stand-in for the device-id (OAID) helper's OppoExt reader under com/talnobex/adIdUtils: the vendor's id service is a
// device service, not rebuilt here, so the bound service yields no id.
package com.talnobex.adIdUtils.oaid.impl;

import android.os.IBinder;

public final class OppoExtImpl {
    private OppoExtImpl() {
    }

    public static String b(OppoExtImpl reader, IBinder binder) {
        return null;
    }
}
