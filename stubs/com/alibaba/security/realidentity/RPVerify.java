// Stand-in for the Alibaba real-person verify SDK (not served by any registry): verification is not available, every start ends cancelled.
package com.alibaba.security.realidentity;

import android.content.Context;

public final class RPVerify {
    private RPVerify() {
    }

    public static void init(Context context) {
    }

    public static void startByNative(Context context, String token, RPEventListener listener) {
        if (listener != null) {
            listener.onFinish(RPResult.AUDIT_NOT, "cancelled", String.valueOf(RPResult.AUDIT_NOT.code));
        }
    }
}
