/*
 * Fixed outcomes of opening a deeplink or quick-app link, each a code in the 75002xx range with a
 * Chinese message that callers read through the inherited getters.
 */
package com.lorradex.result;

import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 55, 20})
public final class DeepLinkResult extends ResultCode {


    public static final DeepLinkResult SUCCESS = new DeepLinkResult(7500200, "执行成功");
    // Failure codes start at 7500204; no constants exist for 7500201 to 7500203.
    public static final DeepLinkResult EMPTY_LINK = new DeepLinkResult(7500204, "deeplink链接为空，打开失败");
    public static final DeepLinkResult REJECTED = new DeepLinkResult(7500205, "deeplink 被拒绝");
    public static final DeepLinkResult OPEN_FAILED = new DeepLinkResult(7500206, "deeplink 打开失败");
    public static final DeepLinkResult UNKNOWN_MODE = new DeepLinkResult(7500207, "未知打开方式");
    // Quick-app failures have their own codes, 7500208 for an empty quick_url and 7500209 for a
    // failed launch.
    public static final DeepLinkResult QUICK_URL_EMPTY = new DeepLinkResult(7500208, "quick_url为空，打开失败");
    public static final DeepLinkResult QUICK_APP_FAILED = new DeepLinkResult(7500209, "快应用打开失败");


    // Private, so the seven constants above are the only instances.
    private DeepLinkResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
