/*
 * Renders one audio dialogue line in the story reader list: the speaker's avatar and name, a
 * player button styled by bubble style and side, a play-control icon, and a comment-count badge.
 * bind reads everything from a ReaderBlock.Dialogue and the adapter config, and it resets each
 * listener and visibility, so a recycled holder keeps nothing from its last item. Subclasses
 * supply the concrete views. The companion's playAudio starts playback through SimpleAudioPlayer
 * for Audio and AudioClip messages and does nothing for other kinds.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer.SimpleState
import li.etc.media.widget.audioplayer.AudioPlayerButton
import li.etc.skywidget.button.SkyStateThemeButton
import li.etc.skywidget.button.SkyStateThemeButton.Companion.setThemeWithFill
import unnamed.ChatMessage
import unnamed.DialogueAudioClickListener
import unnamed.ReaderBlock
import unnamed.Story3Colors
import unnamed.Story3SegmentAdapterConfig
import unnamed.Story3SegmentClickListener
import unnamed.StoryAvatarBorder
import unnamed.StoryDialogBubbleColors
import unnamed.StoryReaderCallbacks
import app.util2.getDimenPixelSize as dimensionPixelSize

abstract class Story3SegmentDialogueAudioViewHolder(private val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    abstract val avatarView: SimpleDraweeView
    abstract val textView: TextView
    abstract val audioButton: AudioPlayerButton
    abstract val iconView: ImageView
    abstract val countView: SkyStateThemeButton

    /**
     * Read once when the holder is built and reused as the requested avatar image size on every
     * bind.
     */
    private val avatarSize = binding.root.context.dimensionPixelSize(R.dimen.user_avatar_size_40)

    internal fun bind(item: ReaderBlock.Dialogue, callbacks: StoryReaderCallbacks, config: Story3SegmentAdapterConfig) {
        val chatMessage = item.model
        val bubbleStyle = item.bubbleStyle
        val colorTheme = item.colorTheme

        val character = chatMessage.character
        val dialog = chatMessage.dialog
        // A role above 1 takes the left-side bubble and player styles, so role 2 is left while
        // roles 0 and 1 are right.
        val leftRole = character.role > 1

        // dialog avatar
        avatarView.hierarchy.roundingParams?.setBorderColor(
            ContextCompat.getColor(binding.root.context, StoryAvatarBorder.getBorderColorRes(character.isHot)))
        val avatarUrl = ApiUrl.Image.avatarUrl(avatarSize, character.avatarUuid)
        avatarView.setImageURI(avatarUrl)
        avatarView.setOnClickListener(Story3SegmentClickListener(callbacks, chatMessage, 1))

        textView.text = character.name
        textView.setTextColor(Story3Colors.WindowColors.onColor(binding.root.context, colorTheme))
        textView.setShadowLayer(1f, 0f, 0f, Story3Colors.WindowColors.inverseOnColor(colorTheme))

        audioButton.setBackgroundResource(StoryDialogBubbleColors.getBubbleBackground(colorTheme, bubbleStyle, leftRole))
        // Bubble style 0 selects the first pair of player styles, and any other value selects the
        // second pair, each split by side.
        if (bubbleStyle == 0) {
            audioButton.applyStyle(if (leftRole) R.style.StoryAudioPlayer_QQLeft else R.style.StoryAudioPlayer_QQRight)
        } else {
            audioButton.applyStyle(if (leftRole) R.style.StoryAudioPlayer_WeixinLeft else R.style.StoryAudioPlayer_WeixinRight)
        }
        iconView.setImageResource(if (colorTheme.isColorful) R.drawable.ic_dialog_audio_controller_colorful_selector else R.drawable.ic_dialog_audio_controller_selector)

        // Only Audio and AudioClip messages carry a playback state; any other message kind is
        // shown as idle.
        val audioState: SimpleState = if (chatMessage is ChatMessage.Audio) {
            chatMessage.audioState
        } else if (chatMessage is ChatMessage.AudioClip) {
            chatMessage.audioState
        } else {
            SimpleState.IDLE
        }

        if (chatMessage is ChatMessage.Audio) {
            audioButton.setDuration(chatMessage.audio.duration)
        } else if (chatMessage is ChatMessage.AudioClip) {
            // A clip's length is its end minus its start, so a clip from 1200 to 4700 gives the
            // button a duration of 3500 in the clip's units.
            val duration = chatMessage.audioClip.end - chatMessage.audioClip.start
            audioButton.setDuration(duration)
        }
        when (audioState) {
            SimpleState.IDLE -> audioButton.showIdle()
            SimpleState.Loading -> audioButton.showLoading()
            SimpleState.Playing -> audioButton.showPlaying()
        }

        // In click-read mode the icon is hidden and its listener cleared, so a recycled holder
        // cannot play audio from its previous item.
        if (item.isClickReadMode) {
            iconView.isVisible = false
            iconView.setOnClickListener(null)
        } else {
            iconView.isVisible = true
            // The icon is activated while loading or playing, which switches its selector drawable
            // to the active look.
            iconView.isActivated = audioState != SimpleState.IDLE
            iconView.setOnClickListener(DialogueAudioClickListener(this, chatMessage, 0))
        }

        // Comments need both the block's own flag and the adapter-wide flag; when allowed, a tap
        // on the player goes to the comment listener, not to playback.
        val allowDialogComment = item.allowComment && config.allowDialogComment
        if (allowDialogComment) {
            audioButton.setOnClickListener(Story3SegmentClickListener(callbacks, chatMessage, 2))
        } else {
            // Without comments, a tap on the player plays audio only when audioTapPlay is set;
            // otherwise the listener is cleared.
            if (config.audioTapPlay) {
                audioButton.setOnClickListener(DialogueAudioClickListener(this, chatMessage, 1))
            } else {
                audioButton.setOnClickListener(null)
            }
        }

        // comment
        val commentCount = dialog.commentCount
        // The badge shows only for a positive count with comments allowed, and counts above 99 are
        // capped, so 150 shows as "99+" while 42 shows as "42".
        if (commentCount > 0 && allowDialogComment) {
            countView.isVisible = true
            countView.text = if (commentCount > 99) {
                "99+"
            } else {
                "$commentCount"
            }
            countView.setThemeWithFill(
                StoryDialogBubbleColors.getCommentTextColor(countView.context, colorTheme),
                StoryDialogBubbleColors.getCommentBackgroundColor(countView.context, colorTheme, commentCount.toLong())
            )
        } else {
            countView.isVisible = false
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Audio messages play their whole audio item, while AudioClip messages toggle playback of
         * just the start-to-end range of the content audio under the clip's key. A null message or
         * any other kind is ignored.
         */
        @JvmStatic fun playAudio(hw: ChatMessage?) {
            if (hw is ChatMessage.Audio) {
                SimpleAudioPlayer.playItem(hw.audio)
            } else if (hw is ChatMessage.AudioClip) {
                SimpleAudioPlayer.toggle(hw.audioKey, Uri.parse(hw.contentAudioUrl), hw.audioClip.start, hw.audioClip.end, 1f)
            }
        }
    }
}
