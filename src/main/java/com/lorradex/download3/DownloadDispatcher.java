/*
 * Sends one download event to every listener in a keyed listener array, choosing the callback by
 * an integer event code. The array is copied under its own lock, and the listeners are then called
 * on the copy outside the lock, so the original can change during dispatch. A throw from one
 * listener is swallowed and the loop goes on to the next; a throw anywhere else ends dispatch
 * silently.
 */
package com.lorradex.download3;

import android.util.SparseArray;

import com.lorradex.model.DownloadInfo;
import com.lorradex.exception.BaseException;
import com.lorradex.listener.AbsDownloadListener;
import unnamed.AudioCacheCallback;
import com.lorradex.listener.IDownloadListener;

import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 997, 21})
public class DownloadDispatcher {

    // Does nothing unless isUiListener is true and the array holds at least one entry.
    // baseException reaches only the failure, retry and retry-delay callbacks.
    public static void dispatchEvent(final int event,
                                     final SparseArray<IDownloadListener> listener,
                                     final boolean isUiListener,
                                     final DownloadInfo info,
                                     BaseException baseException) {
        try {
            if (!isUiListener) return;
            if (listener == null) return;
            if (listener.size() <= 0) return;

            SparseArray<IDownloadListener> cloneListAry;
            // Copying while holding the array's monitor keeps writers that lock the same array
            // from changing it mid-copy; the loop then reads the copy with no lock held.
            synchronized (listener) {
                cloneListAry = listener.clone();
            }
            for (int i = 0; i < cloneListAry.size(); i++) {
                // Entries are looked up by key, and a slot holding null is skipped rather than
                // called.
                IDownloadListener target = cloneListAry.get(cloneListAry.keyAt(i));
                if (target == null) continue;

                try {
                // An event code with no matching case calls nothing for that listener.
                switch (event) {
                    // Only listeners that extend AbsDownloadListener receive the intercept event.
                    case -7:
                        if (target instanceof AbsDownloadListener)
                            ((AbsDownloadListener) target).onIntercept(info);
                        break;
                    case 1:
                        target.onPrepare(info);
                        break;
                    case 2:
                        target.onStart(info);
                        break;
                    case 4:
                        target.onProgress(info);
                        break;
                    // Codes -5 and -2 are both reported as a pause.
                    case -5:
                    case -2:
                        target.onPause(info);
                        break;
                    case -4:
                        target.onCanceled(info);
                        break;
                    case -3:
                        target.onSuccessed(info);
                        break;
                    case -1:
                        target.onFailed(info, baseException);
                        break;
                    case 5:
                        target.onRetry(info, baseException);
                        break;
                    case 7:
                        target.onRetryDelay(info, baseException);
                        break;
                    case 6:
                        target.onFirstStart(info);
                        break;
                    // Code 11 reaches only listeners that also implement AudioCacheCallback.
                    case 11:
                        if (target instanceof AudioCacheCallback) {
                            ((AudioCacheCallback) target).handle(info);
                        }
                        break;
                    case -6:
                        target.onFirstSuccess(info);
                        break;
                }
                } catch (Throwable ignored) {}
            }
        } catch (Throwable ignored) {}
    }

}
