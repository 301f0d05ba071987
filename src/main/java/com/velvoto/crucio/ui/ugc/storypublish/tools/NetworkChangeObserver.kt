/*
 * Bridges NetworkMonitor callbacks onto the event bus: while its owner is started, each callback
 * posts a NetworkAvailableEvent, and WebSocketProcessor answers it by reconnecting.
 */
package com.velvoto.crucio.ui.ugc.storypublish.tools

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.velvoto.crucio.events.NetworkAvailableEvent
import li.etc.skycommons.eventbus.EventBusHelper
import unnamed.NetworkMonitor

class NetworkChangeObserver : LifecycleObserver {
    /**
     * Kept as one instance so removeListener gets the same object that addListener received; a
     * fresh lambda would not match it.
     */
    private val listener: () -> Unit = { postNetworkEvent() }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    fun startObserve() {
        NetworkMonitor.getInstance().addListener(listener)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    fun stopObserve() {
        NetworkMonitor.getInstance().removeListener(listener)
    }

    private fun postNetworkEvent() {
        EventBusHelper.post(NetworkAvailableEvent())
    }
}
