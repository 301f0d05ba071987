// Stand-in for the Alipay security SDK's native secure-channel bootstrap (not served by any registry): this
// build has no native engine, so every call reports EdgeNativeImplBridge.ENGINE_UNAVAILABLE (0 would mean
// success).
package com.alipay.alipaysecuritysdk.modules.crypto;

import com.alipay.edge.impl.EdgeNativeImplBridge;

public final class SecurityBootstrap {
    private SecurityBootstrap() {
    }

    public static int init() {
        return EdgeNativeImplBridge.ENGINE_UNAVAILABLE;
    }

    public static int applyColorCode(String colorCode, int flag) {
        return EdgeNativeImplBridge.ENGINE_UNAVAILABLE;
    }

    public static int applyColorLabel(String label, int flag) {
        return EdgeNativeImplBridge.ENGINE_UNAVAILABLE;
    }
}
