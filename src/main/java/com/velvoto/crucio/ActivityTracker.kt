/*
 * Tracks the foreground activity in App.currentActivityRef: a weak reference is set on resume and
 * cleared on stop or destroy, and the other callbacks do nothing.
 */
package com.velvoto.crucio

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

class ActivityTracker : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityResumed(activity: Activity) {
        App.currentActivityRef = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
        // Cleared only if the reference still holds this activity. When switching, the next
        // activity resumes before this one stops, so an unconditional clear would drop the new
        // one.
        if (App.currentActivityRef?.get() == activity) {
            App.currentActivityRef = null
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (App.currentActivityRef?.get() == activity) {
            App.currentActivityRef = null
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {

    }
}
