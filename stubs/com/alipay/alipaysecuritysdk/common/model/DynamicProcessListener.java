// Stand-in for the Alipay security SDK's dynamic-task callback (not served by any registry).
package com.alipay.alipaysecuritysdk.common.model;

public interface DynamicProcessListener {
    void onResult(boolean success, String result);
}
