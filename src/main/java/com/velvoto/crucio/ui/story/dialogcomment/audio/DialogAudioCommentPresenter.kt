/*
 * Connects the repository to the view and listens to the AudioPlayer singleton. start pushes the
 * cover, duration and initial play state, then registers for progress. Progress callbacks and sync
 * requests only affect the view when the key belongs to this dialog.
 */
package com.velvoto.crucio.ui.story.dialogcomment.audio

import com.velvoto.crucio.instances.AudioPlayer
import com.velvoto.crucio.ui.story.story.tools.DialogAudioHelper

class DialogAudioCommentPresenter(
    private val view: DialogAudioCommentView,
    private val repository: DialogAudioCommentRepository
) : AudioPlayer.PlaybackProgressListener {

    override fun onProgress(key: String, position: Int) {
        if (repository.matchesKey(key)) {
            view.setProgress(position)
        }
    }

    /**
     * If this dialog's audio is current, state 1 shows loading and any other state shows paused.
     * If another audio is current or none is, playing is shown.
     */
    fun syncPlayState() {
        AudioPlayer.currentAudio?.let { audio ->
            if (repository.matchesKey(audio.key)) {
                if (audio.state == 1) {
                    view.showLoading()
                } else {
                    view.showPaused()
                }
            } else {
                view.showPlaying()
            }
        } ?: run {
            view.showPlaying()
        }
    }

    fun start() {
        view.setCover(repository.getCoverUri())
        view.setDuration(repository.getDuration())
        syncPlayState()
        AudioPlayer.getInstance().addListener(this)
    }

    fun stop() {
        AudioPlayer.getInstance().clearListeners()
    }

    /**
     * Does nothing unless both a playable uri and a non-empty audio URL exist.
     */
    fun share() {
        val audioUri = repository.getPlayableUri()
        val audioUrl = repository.audioUrl

        if (audioUri != null && !audioUrl.isNullOrEmpty()) {
            val dialogComposite = repository.dialogComposite
            DialogAudioHelper.playDialogAudio(audioUri, audioUrl, dialogComposite.dialog)
        }
    }
}
