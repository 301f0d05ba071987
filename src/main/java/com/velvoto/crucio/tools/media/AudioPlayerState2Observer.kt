/*
 * Passes the lastKey of each AudioPlayerStateUpdateEvent given to its l_2-annotated handler to the
 * listener callback. The observer hands itself to a_2.c when the owner starts and to a_2.d when it
 * stops.
 */
package com.velvoto.crucio.tools.media

import ak.a_2
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.events.AudioPlayerStateUpdateEvent
import ml.l_2

class AudioPlayerState2Observer(
    private val listener: (String) -> Unit
) : DefaultLifecycleObserver {

    @l_2
    fun audioPlayerStateUpdateEvent(event: AudioPlayerStateUpdateEvent) {
        listener(event.lastKey)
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

    /**
     * onStart and onStop can run many times in one lifecycle, so this pairing repeats on each
     * start and stop.
     */
    override fun onStart(owner: LifecycleOwner) {
        a_2.c(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        a_2.d(this)
    }
}
