// Stand-in for the Alipay security SDK's soft-TEE manager (not served by any registry): it keeps the context it is
// given; the soft TEE itself (com.alipay.softtee.NativeHelper) is not available.
package com.alipay.alipaysecuritysdk.modules.crypto;

import android.content.Context;

public final class SoftTeeManager {
    private static final SoftTeeManager INSTANCE = new SoftTeeManager();

    public Context context;

    private SoftTeeManager() {
    }

    public static SoftTeeManager getInstance() {
        return INSTANCE;
    }
}
