package unnamed;

import android.content.Context;

/**
 * Record store of the other tracker kinds (the database name is this build's own).
 */
public final class DefaultShareClient extends ShareClient {
    public DefaultShareClient(Context context) {
        super(context, "share_tracker.db");
    }
}
