package com.velvoto.crucio.base.initializer

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.startup.Initializer
import com.velvoto.crucio.feature.splash.ResumeAdActivity
import com.velvoto.crucio.feature.splash.SplashContainerActivity

/**
 * Shows the resume splash ad (ResumeAdActivity) when the app comes back to the foreground after
 * it stayed in the background at least the server's ad_splash_background_min_duration (ms).
 */
class ResumeSplashInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(state)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    /**
     * Counts started activities to see the app leave and return to the foreground.
     */
    class State : Application.ActivityLifecycleCallbacks {
        private var startedCount = 0
        private var backgroundAt = 0L
        private var foregroundAt = 0L

        override fun onActivityStarted(activity: Activity) {
            val returning = startedCount == 0 && backgroundAt > 0
            val sessionStart = foregroundAt
            if (startedCount == 0) {
                foregroundAt = SystemClock.elapsedRealtime()
            }
            startedCount++
            if (!returning) {
                return
            }
            val now = SystemClock.elapsedRealtime()
            val minDuration = backgroundMinDuration
            // A return from an ad's own page (its click marked lastResumeTime) shows no ad.
            if (minDuration <= 0 || now - backgroundAt < minDuration || lastResumeTime >= sessionStart) {
                return
            }
            if (activity is SplashContainerActivity || activity is ResumeAdActivity) {
                return
            }
            val intent = Intent(activity, ResumeAdActivity::class.java)
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4)
            activity.startActivity(intent)
        }

        override fun onActivityStopped(activity: Activity) {
            startedCount--
            if (startedCount <= 0) {
                startedCount = 0
                backgroundAt = SystemClock.elapsedRealtime()
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        @JvmField
        val companion = Companion

        /** The minimum background time in ms before the resume ad shows; 0 turns it off. */
        @JvmField
        var backgroundMinDuration = 0L

        /** When an ad was last clicked (elapsedRealtime); the return from its page shows no ad. */
        @JvmField
        var lastResumeTime = 0L

        var adSplashBackgroundMinDuration: Long
            get() = backgroundMinDuration
            set(value) {
                backgroundMinDuration = value
            }

        private val state by lazy { State() }
    }
}
