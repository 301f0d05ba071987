// Stand-in for the Alipay security SDK's native "edge" engine bridge (not served by any registry): this build has no
// native engine, so initialisation reports failure and every engine call throws EdgeException(ENGINE_UNAVAILABLE).
package com.alipay.edge.impl;

import android.content.Context;

import com.alipay.edge.face.EdgeException;

public final class EdgeNativeImplBridge {
    /** Error code of every call: the native engine is not part of this build. */
    public static final int ENGINE_UNAVAILABLE = -1;

    private EdgeNativeImplBridge() {
    }

    /** Loads the security image for the auth code; 0 would mean success. */
    public static int initSI(Context context, String authCode) {
        return ENGINE_UNAVAILABLE;
    }

    public static Object scpInvokeEvent(int event, Object... args) throws EdgeException {
        throw new EdgeException(ENGINE_UNAVAILABLE, "native edge engine not available");
    }
}
