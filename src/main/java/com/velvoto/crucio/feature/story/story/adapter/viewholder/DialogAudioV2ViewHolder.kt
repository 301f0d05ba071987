/*
 * Keeps the base bind() flow of DialogAudioViewHolder but replaces its audio-player step and
 * comment check with final versions. The player step requires only a non-null dialog, not dialog
 * audio. It reads the duration from the composite itself and tags the click listeners it creates
 * with 0 instead of the base's 1. The comment check returns the constructor flag.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import androidx.viewbinding.ViewBinding
import li.etc.media.widget.audioplayer.AudioPlayerButton
import unnamed.AudioPlayerManager
import unnamed.DialogAudioClickListener
import unnamed.DialogAudioPlayClickListener
import unnamed.DialogAudioUtils
import unnamed.DialogComposite
import unnamed.StoryViewCallback

abstract class DialogAudioV2ViewHolder(
    binding: ViewBinding,
    private val enableDialogComment: Boolean
) : DialogAudioViewHolder(binding, enableDialogComment) {

    final override fun isDialogCommentEnabled(): Boolean {
        return enableDialogComment
    }

    final override fun bindAudioPlayer(
        audioPlayerButton: AudioPlayerButton,
        dialogComposite: DialogComposite,
        showAudioIcon: Boolean,
        listener: StoryViewCallback?
    ) {
        // Only the dialog has to exist here. The audio object is never checked, so binding goes
        // ahead even when it is absent.
        dialogComposite.dialog ?: return

        audioPlayerButton.setDuration(dialogComposite.audioDuration)

        val currentAudio = AudioPlayerManager.currentAudio
        val isCurrentAudioCacheKeyOf = DialogAudioUtils.isCacheKeyOf(currentAudio?.key, dialogComposite)

        // State counts only when the current audio's key matches this composite. State 1 shows
        // loading, 2 shows playing, and anything else, or another clip, shows idle.
        if (isCurrentAudioCacheKeyOf && currentAudio?.state == 1) {
            audioPlayerButton.showLoading()
            if (showAudioIcon) {
                iconView.isActivated = true
            }
        } else if (isCurrentAudioCacheKeyOf && currentAudio?.state == 2) {
            audioPlayerButton.showPlaying()
            if (showAudioIcon) {
                iconView.isActivated = true
            }
        } else {
            audioPlayerButton.showIdle()
            if (showAudioIcon) {
                iconView.isActivated = false
            }
        }

        if (showAudioIcon) {
            iconView.setOnClickListener(DialogAudioClickListener(dialogComposite, 0.toByte()))
        } else {
            iconView.setOnClickListener(null)
        }
        // The play listener gets this holder, the icon flag, the callback and the composite.
        playerButton.setOnClickListener(DialogAudioPlayClickListener(this, showAudioIcon, listener, dialogComposite, 0.toByte()))
    }
}
