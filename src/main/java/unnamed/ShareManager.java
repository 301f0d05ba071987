package unnamed;

import com.xingin.xhssharesdk.callback.MeltaVelCallback;
import com.xingin.xhssharesdk.log.IShareLogger;

/**
 * The share SDK's share in progress after its token check: the SDK's logger, the check's state
 * and the app's share callback. Stand-in: the share service is not rebuilt, so continuing a share
 * only logs that it is dropped, as the SDK's stand-in shareNote does.
 */
public final class ShareManager {
    public IShareLogger logger;
    public SessionHolder tokenState;
    public MeltaVelCallback callback;

    public static void continueShare(ShareManager manager) {
        SessionHolder state = manager.tokenState;
        String reason = state != null && !state.valid
                ? "token check failed (" + state.code + " " + state.message + ")"
                : "sharing is not available in this build";
        if (manager.logger != null) {
            manager.logger.w("MeltaVel_Sdk", "Share dropped: " + reason, null);
        }
    }
}
