/*
 * Links EventBus audio-player state events to a lifecycle owner. It registers with EventBusHelper
 * when the owner starts and unregisters when it stops. While it is registered, the @Subscribe
 * handler passes each event's state to the optional Listener as the new last key.
 */
package com.velvoto.crucio.tools.media

import li.etc.skycommons.eventbus.EventBusHelper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.event.AudioPlayerStateEvent as AudioPlayerStateUpdateEvent
import org.greenrobot.eventbus.Subscribe

class AudioPlayerStateObserver(
    private val listener: Listener?
) : DefaultLifecycleObserver {

    /**
     * The parameter is the aliased AudioPlayerStateEvent, so EventBus sends only that event type
     * here.
     */
    @Subscribe
    fun audioPlayerStateUpdateEvent(event: AudioPlayerStateUpdateEvent) {
        // With a null listener the event is dropped.
        listener?.onLastKeyChanged(event.state)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        EventBusHelper.register(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        EventBusHelper.unregister(this)
    }

    interface Listener {

        /**
         * Called with the event's state on each delivered event.
         */
        fun onLastKeyChanged(lastKey: String)
    }
}
