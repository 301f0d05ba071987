// Stand-in for the Kwai open SDK's response (not served by any registry).
package com.kwai.opensdk.sdk.model.base;

public class BaseResp {
    /** 1 = success; the stand-in answers with ERR_NOT_INSTALLED. */
    public static final int ERR_NOT_INSTALLED = -1005;

    public int errorCode;
    public String errorMsg;
    public String transaction;

    public BaseResp(int errorCode, String errorMsg, String transaction) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.transaction = transaction;
    }
}
