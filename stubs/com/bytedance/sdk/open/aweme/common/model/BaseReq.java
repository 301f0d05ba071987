// Stand-in for the Douyin open SDK (not served by any registry): a request the Douyin app sends to this app; none arrives in this build.
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {
    public abstract int getType();
}
