package unnamed;

import android.content.Context;

import com.talnobex.common.IAdLoader;
import com.talnobex.common.thread.SdkTaskExecutor;
import com.talnobex.common.utils.DebugLog;

/**
 * Holds the shared IAdLoader of the ad SDK's implementation plugin and hands it to the ad fronts.
 * The plugin is not part of this build, so no loader is ever created and every request is answered
 * with a failure.
 */
public final class AdLoaderManager {
    public static volatile IAdLoader loader;

    private AdLoaderManager() {
    }

    /** Delivers the loader to the listener on the ad worker, creating it on first use. */
    public static void initialize(Context context, int kind, String slotId, AdLoadListener listener) {
        SdkTaskExecutor.runOnAdWorker(new AdLoaderRunnable(context, kind, slotId, listener));
    }

    /** Called under the IAdLoader lock when no loader exists yet. */
    public static void createLoader(Context context, byte kind, AdLoadListener listener) {
        notifyFailure(context, listener, "ad plugin not available", kind, null);
    }

    public static void notifyFailure(Context context, AdLoadListener listener, String message, byte kind, String slotId) {
        DebugLog.common_w("build ad loader fail, kind " + kind + ", slot " + slotId + ": " + message);
        if (listener != null) {
            listener.onFailed(message);
        }
    }
}
