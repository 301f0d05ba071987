// Stand-in for the Alipay soft-TEE native bridge (not served by any registry; no native library ships): init always
// fails, so the soft TEE stage reports its error code.
package com.alipay.softtee;

import android.content.Context;

public final class NativeHelper {
    /** Error code of an unavailable soft TEE. */
    public static final int ERROR_NOT_AVAILABLE = -1;

    private NativeHelper() {
    }

    public static int init(Context context) {
        return ERROR_NOT_AVAILABLE;
    }
}
