/*
 * Process-wide singleton list of live activities, in which the last element is treated as the top.
 * Removing an activity also drives ThreadManager's shutdown scheduling: while activities remain
 * the timer is reset, and once the list empties a delayed runnable is armed.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

import com.veldavan.face.network.model.NetworkEnv;
import com.veldavan.face.ui.FaceBaseActivity;

import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityStack {
    public static final ActivityStack instance = new ActivityStack();
    /**
     * Iteration over a CopyOnWriteArrayList works on a snapshot, so changes made while finishAll
     * loops do not disturb the loop.
     */
    public final CopyOnWriteArrayList<Activity> activities = new CopyOnWriteArrayList<>();

    private ActivityStack() {
    }

    public final void removeActivity(FaceBaseActivity activity) {
        if (this.activities.contains(activity)) {
            this.activities.remove(activity);
        }
        boolean z = this.activities.size() > 0;
        ThreadManager.sShutDownInHour = z;
        if (z) {
            ThreadManager.resetShutdownTimer();
        } else {
            NetworkEnv.resetInvalidUrls();
            Handler handler = ThreadManager.getHandler();
            handler.removeCallbacks(ThreadManager.sShutDownRunnable);
            // removeCallbacks runs first so only one post stays queued; 300000 ms is five minutes.
            handler.postDelayed(ThreadManager.sShutDownRunnable, 300000L);
        }
    }

    public final Activity getTopActivity() {
        CopyOnWriteArrayList<Activity> copyOnWriteArrayList = this.activities;
        if (copyOnWriteArrayList == null || copyOnWriteArrayList.size() == 0) {
            return null;
        }
        return this.activities.get(this.activities.size() - 1);
    }

    public final void finishAll() {
        if (this.activities.size() > 0) {
            for (Activity activity : this.activities) {
                activity.finish();
            }
        }
    }
}
