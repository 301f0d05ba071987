// Stand-in for the Alibaba real-person verify SDK (not served by any registry): a verify result code.
package com.alibaba.security.realidentity;

public final class RPResult {
    /** The user left the verification (the SDK's cancel code). */
    public static final RPResult AUDIT_NOT = new RPResult(-1);

    public final int code;

    public RPResult(int code) {
        this.code = code;
    }
}
