// Stand-in for the device-id (OAID) helper's Coolpad reader under com/talnobex/adIdUtils: the vendor's id service is a
// device service, not rebuilt here, so the bound service yields no id.
package com.talnobex.adIdUtils.oaid.impl;

import android.os.IBinder;

public final class CoolpadImpl {
    private CoolpadImpl() {
    }

    public static String a(CoolpadImpl reader, IBinder binder) {
        return null;
    }
}
