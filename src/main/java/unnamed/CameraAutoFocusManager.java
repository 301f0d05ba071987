/*
 * Drives repeated autofocus on an android.hardware.Camera whose current focus mode is auto or
 * macro. The constructor checks the mode and starts the first focus run at once. FocusCallback
 * then posts back to the handler, and retries arrive as message 1 after 2000 ms, which the handler
 * callback turns into another startAutoFocus. The focusing flag stops a second autoFocus call
 * while one is pending, and the stopped flag blocks both new runs and new retries.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.journeyapps.barcodescanner.camera.CameraSettings;

import java.util.ArrayList;

public final class CameraAutoFocusManager {
    /**
     * Focus modes for which autofocus is driven; with any other mode every startAutoFocus call
     * returns at once.
     */
    public static final ArrayList SUPPORTED_FOCUS_MODES;
    public final Camera.AutoFocusCallback autoFocusCallback;
    public final boolean autoFocusSupported;
    public final Camera camera;
    public boolean focusing;
    public final Handler handler;
    public boolean stopped;

    static {
        ArrayList arrayList = new ArrayList(2);
        SUPPORTED_FOCUS_MODES = arrayList;
        arrayList.add("auto");
        SUPPORTED_FOCUS_MODES.add("macro");
    }

    public CameraAutoFocusManager(Camera camera, CameraSettings settings) {
        Handler.Callback callback = new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message message) {
                int i = message.what;
                CameraAutoFocusManager autoFocusManager = CameraAutoFocusManager.this;
                autoFocusManager.getClass();
                if (i == 1) {
                    autoFocusManager.startAutoFocus();
                    return true;
                }
                return false;
            }
        };
        this.autoFocusCallback = new FocusCallback();
        // Handler(Callback) binds to the constructing thread's Looper, so construction needs a
        // thread that has one, and retries run on that thread.
        this.handler = new Handler(callback);
        this.camera = camera;
        String focusMode = camera.getParameters().getFocusMode();
        settings.getClass();
        boolean contains = SUPPORTED_FOCUS_MODES.contains(focusMode);
        this.autoFocusSupported = contains;
        this.stopped = false;
        startAutoFocus();
    }

    /** The camera's autofocus result; ActionRunnable kind 14 clears [focusing] on its manager and schedules the retry. */
    public final class FocusCallback implements Camera.AutoFocusCallback {
        public final CameraAutoFocusManager manager = CameraAutoFocusManager.this;

        @Override
        public final void onAutoFocus(boolean success, Camera focusedCamera) {
            CameraAutoFocusManager.this.handler.post(new ActionRunnable(this, (byte) 14));
        }
    }

    public final synchronized void scheduleAutoFocusRetry() {
        if (!this.stopped) {
            Handler handler = this.handler;
            // The hasMessages check keeps retries from stacking: a second failure inside the 2000
            // ms window queues nothing new.
            if (!handler.hasMessages(1)) {
                handler.sendMessageDelayed(handler.obtainMessage(1), 2000L);
            }
        }
    }

    public final void startAutoFocus() {
        if (!this.autoFocusSupported) {
            return;
        }
        if (!this.stopped && !this.focusing) {
            try {
                this.camera.autoFocus(this.autoFocusCallback);
                this.focusing = true;
            } catch (RuntimeException unused) {
                scheduleAutoFocusRetry();
            }
        }
    }
}
