// Stand-in for the Douyin open SDK (not served by any registry): the Douyin app's answer to a request of this app (0 is success); none arrives in this build.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;

    /** What the answer is for (4: authorization). */
    public abstract int getType();
}
