/*
 * Binds the audio player button of a dialog line on top of DialogAudioViewHolder. bindAudio
 * compares AudioPlayerManager's current playing info with this line's URL and clip range to show a
 * playing, loading or idle state. It then wires the play icon and the player button. The player
 * button either opens comments or starts playback. Two factories build the holder from a default
 * or a compact layout.
 */
package com.velvoto.crucio.ui.story.story.adapter.viewholder

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import com.velvoto.crucio.R
import com.velvoto.crucio.events.DialogCommentEvent
import unnamed.AudioPlayerManager
import com.velvoto.crucio.tools.media.AudioPlayerHelper
import unnamed.DialogComposite
import li.etc.skycommons.eventbus.EventBusHelper as AppEventBus
import li.etc.media.widget.audioplayer.AudioPlayerButton
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogAudioViewHolder

class DialogAudioV2ViewHolder(itemView: View, private val enableDialogComment: Boolean) : DialogAudioViewHolder(itemView, enableDialogComment) {
    override fun bindAudio(audioView: AudioPlayerButton, dialogComposite: DialogComposite, isShowAudioPlay: Boolean) {
        // Without an audio URL the method returns before touching the duration, the state or
        // either click listener.
        val dialogUrl = dialogComposite.audioUrl ?: return
        val uri = dialogUrl.toUri()
        val audioClip = dialogComposite.dialog.audioClip

        audioView.duration = dialogComposite.audioDuration

        val playIntent = AudioPlayerManager.getPlayingInfo()
        // A line counts as current only if isCurrentAudio matches the playing key against this URL
        // and the clip's start and end.
        if (playIntent != null && AudioPlayerHelper.isCurrentAudio(
                playIntent.key,
                dialogUrl,
                audioClip.start,
                audioClip.end
            )
        ) {
            // State 1 shows the playing look, and any other state of the current audio shows
            // loading. In both cases the play icon is activated when it is in use.
            if (playIntent.state == 1) {
                audioView.showPlaying()
                if (isShowAudioPlay) {
                    playIcon.isActivated = true
                }
            } else {
                audioView.showLoading()
                if (isShowAudioPlay) {
                    playIcon.isActivated = true
                }
            }
        } else {
            audioView.showIdle()
            if (isShowAudioPlay) {
                playIcon.isActivated = false
            }
        }

        // When the play icon is not in use, its listener is set to null, which clears any listener
        // left by an earlier bind.
        playIcon.setOnClickListener(if (isShowAudioPlay) { view -> onPlayClick(uri, dialogUrl, dialogComposite, view) } else null)
        // The player button's action is chosen at click time in onActionClick from the comment
        // flag and isShowAudioPlay.
        audioPlayerButton.setOnClickListener { view -> onActionClick(this@DialogAudioV2ViewHolder, isShowAudioPlay, dialogComposite, uri, dialogUrl, view) }
    }

    /**
     * Returns the flag this class received in its constructor.
     */
    override fun isEnableDialogComment(): Boolean {
        return enableDialogComment
    }

    companion object {
        private fun onPlayClick(uri: Uri, url: String, dialogComposite: DialogComposite, view: View) {
            val dialog = dialogComposite.dialog
            AudioPlayerHelper.playAudio(uri, url, dialog)
        }

        private fun onActionClick(holder: DialogAudioV2ViewHolder, isShowAudioPlay: Boolean, dialogComposite: DialogComposite, uri: Uri, url: String, view: View) {
            // When comments are enabled or the play icon is shown, a tap opens comments. Only when
            // both are off does the button play the audio itself. For example, comments off with
            // the icon hidden plays the clip.
            if (holder.isEnableDialogComment() || isShowAudioPlay) {
                // The adapter position is read at click time.
                AppEventBus.post(DialogCommentEvent(dialogComposite, holder.getAdapterPosition()))
            } else {
                val dialog = dialogComposite.dialog
                AudioPlayerHelper.playAudio(uri, url, dialog)
            }
        }

        /**
         * Inflates item_dialog_audio_v2. createCompact differs only in using the compact layout.
         */
        fun createDefault(viewGroup: ViewGroup, enableDialogComment: Boolean): DialogAudioV2ViewHolder {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_dialog_audio_v2, viewGroup, false)
            return DialogAudioV2ViewHolder(view, enableDialogComment)
        }

        fun createCompact(viewGroup: ViewGroup, enableDialogComment: Boolean): DialogAudioV2ViewHolder {
            val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_dialog_audio_v2_compact, viewGroup, false)
            return DialogAudioV2ViewHolder(view, enableDialogComment)
        }
    }
}
