package unnamed;

import android.content.Context;

/**
 * Record store of the business tracker kind (the database name is this build's own).
 */
public final class BizShareClient extends ShareClient {
    public BizShareClient(Context context) {
        super(context, "share_tracker_biz.db");
    }
}
