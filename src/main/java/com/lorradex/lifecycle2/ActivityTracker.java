/*
 * Tracks app visibility from activity lifecycle callbacks by counting started activities. Each
 * start raises startedCount, clears the shared inBackground flag and calls onStarted. Each stop
 * lowers the count, and at zero it sets the flag and calls onStopped. For example, A starts (1), B
 * starts (2), A stops (1), B stops (0, background). The last resumed activity is held only weakly.
 */
package com.lorradex.lifecycle2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 1348, 17})
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /** 向上层发出 Activity 启动与“进入后台”事件的监听器 */
    public interface VisibilityListener {
        void onStarted();   // 有 Activity 启动
        void onStopped();   // 进入后台（已停止）
    }

    public volatile WeakReference<Activity> resumedActivity;
    public VisibilityListener listener;

    public Activity getActivity() {
        if (resumedActivity == null) return null;
        return resumedActivity.get();
    }

    // Static, so every tracker instance shares one flag.
    public static volatile boolean inBackground = false;
    public int startedCount = 0;


    public Boolean isInBackground() {
        return inBackground;
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // 每次有 Activity 启动都视为处于前台
        inBackground  = false;
        if (listener != null) listener.onStarted();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Not cleared on pause, stop or destroy, so getActivity can return an activity that has
        // left the screen until it is collected.
        resumedActivity = new WeakReference<>(activity);
    }

    @Override public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            // 本进程进入后台
            inBackground  = true;
            if (listener != null) listener.onStopped();
        }
    }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}


    public void setVisibilityListener(VisibilityListener l) {
        this.listener = l;
    }
}
