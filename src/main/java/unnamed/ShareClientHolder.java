/*
 * Picks the share client implementation once, at construction. The BIZ share type gets a
 * BizShareClient, and every other type, null included, gets a DefaultShareClient.
 */
package unnamed;

import android.content.Context;

public final class ShareClientHolder {
    public final ShareClient shareClient;

    public final com.xingin.xhssharesdk.b.r shareType;

    public ShareClientHolder(Context context, com.xingin.xhssharesdk.b.r shareType) {
        this.shareClient = (shareType == com.xingin.xhssharesdk.b.r.BIZ) ? new BizShareClient(context) : new DefaultShareClient(context);
        this.shareType = shareType;
    }
}
