/*
 * Hands the shared IAdLoader kept in AdLoaderManager.loader to an optional listener, and creates
 * that loader when none exists yet. run uses the loader at once if it is already set. Otherwise,
 * for kind 3, it reports a failure unless WMAdSdk reports INITIALIZED. Otherwise it checks the
 * loader again under a lock on IAdLoader.class and calls AdLoaderManager.createLoader only if it
 * is still null. Any Throwable becomes a failure report that carries the stack trace, kind and
 * slot id.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.talnobex.appsdkdex.SdkStatus;
import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.common.IAdLoader;
import com.talnobex.common.utils.ConstantInfo;
import com.talnobex.common.utils.Utils;

public final class AdLoaderRunnable implements Runnable {
    public final Context context;
    public final byte kind;
    public final String slotId;
    public final AdLoadListener listener;

    public AdLoaderRunnable(Context context, int kind, String slotId, AdLoadListener listener) {
        this.context = context;
        // Narrowing to byte keeps only the low 8 bits, so 259 is stored as 3.
        this.kind = (byte) kind;
        this.slotId = slotId;
        this.listener = listener;
    }

    @Override public final void run() {
        Context context = this.context;
        byte kind = this.kind;
        String slotId = this.slotId;
        AdLoadListener listener = this.listener;
        try {
            if (AdLoaderManager.loader != null) {
                IAdLoader loader = AdLoaderManager.loader;
                if (listener != null) {
                    listener.onLoaded(loader);
                    return;
                }
                return;
            }
            if (3 == kind && WMAdSdk.getSdkStatus() != SdkStatus.INITIALIZED) {
                // The failure message includes the recorded SDK init start time and the time
                // elapsed since then.
                long elapsedRealTime = Utils.getElapsedRealTime() - ConstantInfo.sdkInitStartTime;
                AdLoaderManager.notifyFailure(context, listener, StringDecoder.decode("tel!opu!jojujbmj{fe)") + ConstantInfo.sdkInitStartTime + StringDecoder.decode("-") + elapsedRealTime + StringDecoder.decode("*"), kind, slotId);
                return;
            }
            // Second check under the lock: if two runnables both saw a null loader, only the first
            // to enter calls createLoader, and the other passes the loader that is now set to its
            // listener.
            synchronized (IAdLoader.class) {
                if (AdLoaderManager.loader == null) {
                    AdLoaderManager.createLoader(context, kind, listener);
                } else {
                    IAdLoader loader = AdLoaderManager.loader;
                    if (listener != null) {
                        listener.onLoaded(loader);
                    }
                }
            }
        } catch (Throwable error) {
            AdLoaderManager.notifyFailure(context, listener, StringDecoder.decode("epCvjmeBeMpbefs!gbjm!") + Log.getStackTraceString(error), kind, slotId);
        }
    }
}
