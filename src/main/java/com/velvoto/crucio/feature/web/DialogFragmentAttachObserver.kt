/*
 * Counts its owner's lifetime against the engine's visibility gate. Creation raises pendingCount
 * and destruction lowers it, each followed by a refresh of the gate, so the two calls must stay
 * paired for the count to return to its starting value.
 */
package com.velvoto.crucio.feature.web

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class DialogFragmentAttachObserver(private val engine: WebView2Engine) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        val visibilityState = engine.visibilityState
        visibilityState.pendingCount++
        visibilityState.refresh()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        val visibilityState = engine.visibilityState
        visibilityState.pendingCount--
        visibilityState.refresh()
    }
}
