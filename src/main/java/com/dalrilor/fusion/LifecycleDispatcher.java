/*
 * Turns activity lifecycle callbacks into app-level events for registered listeners. Per-activity
 * callbacks are forwarded to every listener, and a count of started activities marks when the app
 * reaches the background. A background timestamp is kept so that a later foreground event can
 * report how long the app was away. Both listener lists are copy-on-write, so a dispatch loops
 * over a snapshot even if listeners are added or removed meanwhile.
 */
package com.dalrilor.fusion;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalrilor.fusion.asnp.adn.ad.widget.activity.ASNPLandingPageActivity;

import java.util.concurrent.CopyOnWriteArrayList;

class LifecycleDispatcher implements Application.ActivityLifecycleCallbacks, LifecycleRegistry2 {

    /**
     * Activities started but not yet stopped; it is clamped at zero so it never goes negative.
     */
    private int startedCount = 0;
    /**
     * Wall-clock millis of the last stop that left no started activity; zero means no such stop
     * has happened yet, and it is never reset afterwards.
     */
    private long backgroundSince = 0;

    private final CopyOnWriteArrayList<ActivityStateListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<DurationListener> durationListeners = new CopyOnWriteArrayList<>();

    public LifecycleDispatcher() {
    }

    private void notifyLandingPageCreated(ASNPLandingPageActivity activity) {
        if (!listeners.isEmpty()) {
            for (ActivityStateListener l : listeners) l.onLandingPageCreated(activity);
        }
    }

    private void notifyBackground() {
        if (!listeners.isEmpty()) {
            for (ActivityStateListener l : listeners) l.onBackground();
        }
    }

    private void notifyForeground() {
        if (!listeners.isEmpty()) {
            for (ActivityStateListener l : listeners) l.onForeground();
        }
        if (!durationListeners.isEmpty() && backgroundSince != 0) {
            // Skipped while no stop has set backgroundSince yet, since no gap is known;
            // e.g. stopped at 1000 and resumed at 4000 gives 3000 ms.
            long elapsed = System.currentTimeMillis() - backgroundSince;
            // Every duration listener gets the same elapsed value.
            for (DurationListener dl : durationListeners) dl.onBackgroundDuration(elapsed);
        }
    }

    private void notifyActivityPaused(Activity activity) {
        if (!listeners.isEmpty()) {
            for (ActivityStateListener l : listeners) l.onActivityPaused(activity);
        }
    }

    private void notifyActivityResumed(Activity activity) {
        if (!listeners.isEmpty()) {
            for (ActivityStateListener l : listeners) l.onActivityResumed(activity);
        }
    }

    private void notifyActivityStarted(Activity activity) {
        if (!listeners.isEmpty()) {
            for (ActivityStateListener l : listeners) l.onActivityStarted(activity);
        }
    }

    private void notifyActivityStopped(Activity activity) {
        if (!listeners.isEmpty()) {
            for (ActivityStateListener l : listeners) l.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Creation is reported only for landing page activities; other activities are ignored
        // here.
        if (activity instanceof ASNPLandingPageActivity) {
            notifyLandingPageCreated((ASNPLandingPageActivity) activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        notifyActivityStarted(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A stop with no matching start would drive the count negative; e.g. 0 becomes -1 and is
        // reset to 0.
        startedCount--;
        if (startedCount < 0) startedCount = 0;
        notifyActivityStopped(activity);
        // No started activity left: remember when the app went to the background
        if (!isFilteredActivity(activity) && startedCount == 0) {
            backgroundSince = System.currentTimeMillis();
            notifyBackground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        notifyActivityResumed(activity);
        // Foreground is reported only when AppStateHelper says the app is in the background and at
        // least one activity is started.
        if (isFilteredActivity(activity) && startedCount > 0) {
            notifyForeground();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        notifyActivityPaused(activity);
    }

    /**
     * Asks the AppStateHelper singleton, passing the application context rather than the activity.
     */
    private boolean isFilteredActivity(Activity activity) {
        return AppStateHelper.getInstance().isInBackground(activity.getApplicationContext());
    }

    @Override
    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        // Callers register this same object with the Application to receive the callbacks.
        return this;
    }

    @Override
    public void removeListener(ActivityStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addDurationListener(DurationListener listener) {
        durationListeners.add(listener);
    }

    @Override
    public void addListener(ActivityStateListener listener) {
        // Duplicates are not filtered, so a listener added twice is notified twice per event.
        listeners.add(listener);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void removeDurationListener(DurationListener listener) {
        // Removes one matching occurrence per call.
        durationListeners.remove(listener);
    }
}
