package com.velvoto.crucio.tools.keyboard

import android.app.Activity
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Reports the soft keyboard's visibility for an activity: after each layout of its decor view the
 * ime insets are read, and the callback gets the value whenever it changes. A global layout listener
 * is used rather than an insets listener so the views' own insets handling is left untouched.
 */
object KeyboardVisibilityHelper {

    fun observe(activity: Activity, callback: (isVisible: Boolean) -> Unit) {
        val decorView = activity.window.decorView
        var lastVisible: Boolean? = null
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val insets = ViewCompat.getRootWindowInsets(decorView) ?: return@OnGlobalLayoutListener
            val visible = insets.isVisible(WindowInsetsCompat.Type.ime())
            if (visible != lastVisible) {
                lastVisible = visible
                callback(visible)
            }
        }
        decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // The listener goes with the activity, so a finished activity is not kept by the decor view.
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                decorView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        })
    }
}
