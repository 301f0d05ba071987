/*
 * Updates an audio comment view from the shared AudioPlayerManager. The view's lifecycle carries a
 * state observer built with this presenter, and start registers it for progress callbacks. Every
 * event is checked with matchesKey, so only this comment's audio changes the view.
 */
package com.velvoto.crucio.ui.story.dialogcomment.audio

import unnamed.AudioPlayerManager
import com.velvoto.crucio.tools.media.AudioPlayerStateObserver
import com.velvoto.crucio.tools.media.AudioPlayerHelper

class AudioCommentPresenter(val view: AudioCommentView, val repository: DialogAudioCommentArguments) : AudioPlayerStateObserver.StateListener, AudioPlayerManager.PlaybackListener {
    init {
        view.getLifecycle().addObserver(AudioPlayerStateObserver(this))
    }

    override fun onPlayerChanged(lastKey: String?) {
        updatePlayState()
    }

    override fun onProgress(key: String, position: Int) {
        if (repository.matchesKey(key)) {
            view.setProgress(position)
        }
    }

    fun updatePlayState() {
        val info = AudioPlayerManager.getPlayingInfo()
        if (info != null && repository.matchesKey(info.key)) {
            // Only state 1 of the matching track shows buffering. Any other state, another track,
            // or nothing playing shows paused.
            if (info.state == 1) {
                view.showBuffering()
            } else {
                view.showPaused()
            }
        } else {
            view.showPaused()
        }
    }

    fun start() {
        view.showCover(repository.defaultCoverUri)
        view.setDuration(repository.duration)
        updatePlayState()
        // The listener is registered only after cover, duration and play state are drawn, so
        // progress callbacks always reach a view that is already filled in.
        AudioPlayerManager.getInstance().addListener(this)
    }

    fun stop() {
        AudioPlayerManager.getInstance().clearListeners()
    }

    fun share() {
        val audioUri = repository.getAudioUri()
        val audioUrl = repository.audioUrl
        // Sharing needs both a playable URI and a non-empty URL string. If either is missing,
        // nothing happens.
        if (audioUri != null && !audioUrl.isNullOrEmpty()) {
            val dialogComposite = repository.dialogComposite
            AudioPlayerHelper.shareAudio(audioUri, audioUrl, dialogComposite.dialog)
        }
    }
}
