/*
 * Runnable whose type byte selects one of six deferred calls into library internals. Each call
 * carries a target object, an int code and a payload, and run() casts the target and payload to
 * whatever the chosen branch needs.
 */
package unnamed;

import android.content.IntentSender;

import androidx.activity.ComponentActivity$activityResultRegistry$1;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.profileinstaller.DeviceProfileWriter;

import com.google.common.util.concurrent.AggregateFuture;
import com.google.common.util.concurrent.CombinedFuture;

import java.util.concurrent.CopyOnWriteArraySet;

public final class DispatchRunnable2 implements Runnable {

    // Selects which dispatch run() performs
    public final byte type;

    /**
     * Receiver of the call. Its runtime class must match the branch that type selects, or the cast
     * in run() throws ClassCastException.
     */
    public final Object target;

    /**
     * Argument object for the call; it must also match the branch's expected type.
     */
    public final Object payload;

    /**
     * Passed unchanged as the int argument of each call.
     */
    public final int code;


    public DispatchRunnable2(Object target, int code, Object payload, byte type) {
        this.type = type;
        this.target = target;
        this.code = code;
        this.payload = payload;
    }

    /**
     * Fixes type 4, the DRM session-acquired dispatch. Note that code comes last here, while the
     * general constructor takes it second.
     */
    public DispatchRunnable2(DrmSessionEventListener.EventDispatcher target, DrmSessionEventListener payload, int code) {
        this.type = 4;
        this.target = target;
        this.payload = payload;
        this.code = code;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                AggregateFuture f = (CombinedFuture) this.target;
                FutureSource future = (FutureSource) payload;
                AggregateFutureLogger logger = AggregateFuture.o;
                f.t(code, future);
                break;
            case 1:
                ComponentActivity$activityResultRegistry$1.d((ComponentActivity$activityResultRegistry$1) this.target, code,
                        (ActivityResultContract.SynchronousResult) payload);
                break;
            case 2:
                ComponentActivity$activityResultRegistry$1.c((ComponentActivity$activityResultRegistry$1) this.target, code,
                        (IntentSender.SendIntentException) payload);
                break;
            case 3:
                // This branch and the next two go through LibraryLambdasKt.callLibraryLambda,
                // which names the library class and lambda method. Each passes target, code and
                // payload in the order that lambda takes, which is why branch 4 puts the payload
                // before the code.
                LibraryLambdasKt.callLibraryLambda("androidx.profileinstaller.DeviceProfileWriter", "lambda$result$0", (DeviceProfileWriter) this.target, code, payload);
                break;
            case 4:
                LibraryLambdasKt.callLibraryLambda("androidx.media3.exoplayer.drm.DrmSessionEventListener$EventDispatcher", "lambda$drmSessionAcquired$0", (DrmSessionEventListener.EventDispatcher) this.target,
                        (DrmSessionEventListener) payload, code);
                break;
            // Any type above 4 lands here and needs a CopyOnWriteArraySet target and a
            // ListenerSet.Event payload.
            default:
                LibraryLambdasKt.callLibraryLambda("androidx.media3.common.util.ListenerSet", "lambda$queueEvent$0", (CopyOnWriteArraySet) this.target, code, (ListenerSet.Event) payload);
        }
    }
}
