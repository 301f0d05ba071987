// Stand-in for the device-id (OAID) helper's service binding under com/talnobex/adIdUtils (its own files are not in the
// tree): the vendor id services are device services, not rebuilt here.
package com.talnobex.adIdUtils.oaid.impl;

import android.os.IBinder;
import android.os.RemoteException;

public final class OAIDService {
    private OAIDService() {
    }

    /** Reads the id from a bound vendor service. */
    public interface RemoteCaller {
        String callRemoteInterface(IBinder binder) throws RemoteException;
    }
}
