// Stand-in for the Alipay security SDK's token init callback (not served by any registry).
package com.alipay.alipaysecuritysdk.common.model;

public interface InitResultListener {
    void onResult(Boolean success, TokenResult tokenResult, String code);
}
