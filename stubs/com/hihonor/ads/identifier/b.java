// Stand-in for the Honor ads identifier SDK's service connection (not served by any registry): keeps the bound service binder.
package com.hihonor.ads.identifier;

import android.os.IBinder;

public class b {
    private IBinder binder;

    public static void b(b connection, IBinder binder) {
        connection.binder = binder;
    }
}
