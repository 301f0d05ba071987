/*
 * Routes Handler messages to the message method of one of five media3 objects. The kind byte picks
 * the class and method name, and LibraryLambdasKt.callLibraryLambda receives the stored target
 * together with the message. The returned boolean tells the Handler whether the message was
 * consumed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.StuckPlayerDetector;
import androidx.media3.exoplayer.offline.DownloadManager;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource2;

public final class HandlerCallbackDispatcher implements Handler.Callback {
    public final byte kind;
    public final Object target;

    @Override
    public final boolean handleMessage(Message message) {
        // target must be an instance of the class that matches kind, or the cast throws
        // ClassCastException. Kinds 0 to 3 are ConcatenatingMediaSource,
        // ConcatenatingMediaSource2, DownloadManager (handleMainMessage) and ListenerSet; every
        // other value means StuckPlayerDetector. A null result throws NullPointerException when
        // unboxed to boolean.
        switch (this.kind) {
            case 0:
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.source.ConcatenatingMediaSource", "handleMessage", (ConcatenatingMediaSource) this.target, message);
            case 1:
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.source.ConcatenatingMediaSource2", "handleMessage", (ConcatenatingMediaSource2) this.target, message);
            case 2:
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.offline.DownloadManager", "handleMainMessage", (DownloadManager) this.target, message);
            case 3:
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.media3.common.util.ListenerSet", "handleMessage", (ListenerSet) this.target, message);
            default:
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.media3.common.util.StuckPlayerDetector", "handleMessage", (StuckPlayerDetector) this.target, message);
        }
    }

    public HandlerCallbackDispatcher(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }
}
