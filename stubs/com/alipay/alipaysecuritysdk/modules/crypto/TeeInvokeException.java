// Stand-in for the Alipay security SDK's soft-TEE call failure (not served by any registry).
package com.alipay.alipaysecuritysdk.modules.crypto;

public class TeeInvokeException extends Exception {
    public TeeInvokeException(String message) {
        super(message);
    }
}
