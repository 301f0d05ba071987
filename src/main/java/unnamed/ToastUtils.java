/*
 * Shows short app-wide toasts from text or string resources. A previous toast shown less than 4000
 * ms ago is cancelled first, so a new message replaces it instead of queuing behind it. The last
 * toast and its show time are static fields shared by all callers.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.velvoto.crucio.App;

public final class ToastUtils {
    public static AppToast lastToast;
    public static long lastShowTime;

    static {
        new ToastUtils();
    }

    private ToastUtils() {
    }

    public static final void show(CharSequence charSequence) {
        // Null or empty text does nothing and leaves the last toast and timestamp unchanged.
        if (charSequence == null || charSequence.length() == 0) {
            return;
        }
        AppToast appToast = lastToast;
        // Replace a toast that is probably still on screen
        if (appToast != null && SystemClock.uptimeMillis() - lastShowTime < 4000) {
            appToast.cancel();
        }
        // Uptime is used, so the 4000 ms window is unaffected by wall-clock changes. It is stamped
        // before the toast is built.
        lastShowTime = SystemClock.uptimeMillis();
        AppToast.Companion.getClass();
        App.AppHolder.getClass();
        Context context = App.getContext();
        AppToast toast = new AppToast(context, charSequence, 0);
        lastToast = toast;
        toast.show();
    }

    public static final void showToast(CharSequence text) { show(text); }

    public static final void showRes(int resId) {
        App.AppHolder.getClass();
        // The resource is resolved with the application context, so an unknown id throws from
        // getString before anything is shown.
        show(App.getContext().getString(resId));
    }

    /**
     * The name most callers use for showRes.
     */
    public static final void showToastFromResource(int resId) {
        showRes(resId);
    }
}
