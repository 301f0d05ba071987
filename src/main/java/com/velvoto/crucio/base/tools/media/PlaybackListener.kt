/*
 * Maps player callbacks onto SimpleAudioPlayer's shared currentAudio state and its progress
 * listeners, each keyed by the current audio's key.
 */
package com.velvoto.crucio.base.tools.media

import unnamed.ViewportListener

class PlaybackListener : ViewportListener {
    override fun onPageSelected(position: Int) {
        // Nothing is reported when no audio is current.
        val key = SimpleAudioPlayer.currentAudio.value?.key ?: return
        SimpleAudioPlayer.listeners.forEach {
            it.onProgress(position, key)
        }
    }

    override fun onPageScrolled(offsetPx: Int) {
        val key = SimpleAudioPlayer.currentAudio.value?.key ?: return
        SimpleAudioPlayer.listeners.forEach {
            it.onProgress(offsetPx, key)
        }
        // After reporting the offset, the same key is marked Completed.
        SimpleAudioPlayer.currentAudio.value = SimpleAudioPlayer.AudioInfo(key, SimpleAudioPlayer.State.Completed)
    }

    override fun onStart() {
        // Only the state becomes Playing; a null current entry stays null.
        SimpleAudioPlayer.currentAudio.value = SimpleAudioPlayer.currentAudio.value?.let {
            SimpleAudioPlayer.AudioInfo(it.key, SimpleAudioPlayer.State.Playing)
        }
    }

    override fun onStop() {
        // A Loading entry is kept; any other state clears currentAudio.
        if (SimpleAudioPlayer.currentAudio.value?.state == SimpleAudioPlayer.State.Loading) {
            return
        }
        SimpleAudioPlayer.currentAudio.value = null
    }
}
