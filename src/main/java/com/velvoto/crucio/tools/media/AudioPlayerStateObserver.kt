package com.velvoto.crucio.tools.media

import ak.a_2
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.events.AudioPlayerStateUpdateEvent
import ml.l_2

class AudioPlayerStateObserver(
    private val listener: Listener?
) : DefaultLifecycleObserver {

    /**
     * A null listener is allowed; events are then received and dropped.
     */
    @l_2
    fun audioPlayerStateUpdateEvent(event: AudioPlayerStateUpdateEvent) {
        listener?.onLastKeyChanged(event.lastKey)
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
        // Registered on start and unregistered on stop, so the listener hears key changes only
        // while the owner is at least started.
        a_2.c(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        a_2.d(this)
    }

    /**
     * Callback for the key carried by each audio player state update.
     */
    interface Listener {

        fun onLastKeyChanged(lastKey: String)
    }
}
