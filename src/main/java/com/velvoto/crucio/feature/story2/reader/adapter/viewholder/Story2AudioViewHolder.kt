package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryDialogTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.crucio.feature.story2.reader.domain.DialogItems
import li.etc.media.widget.audioplayer.AudioPlayerButton
import li.etc.skywidget.button.SkyStateThemeButton
import li.etc.skywidget.button.SkyStateThemeButton.Companion.setThemeWithFill
import unnamed.AdapterCallback
import unnamed.AudioPlayerManager
import unnamed.DialogAudioUtils
import unnamed.DialogComposite
import unnamed.DimenUtil
import unnamed.StoryCharacterCircles

/**
 * Base holder for the story2 reader's audio rows; subclasses supply the views from their own
 * binding. bind applies the theme first, then the audio state, then the comment badge and avatar
 * click.
 */
abstract class Story2AudioViewHolder(
    binding: ViewBinding,
    private val enableDialogComment: Boolean
) : RecyclerView.ViewHolder(binding.root) {
    abstract val audioButton: AudioPlayerButton
    abstract val iconView: ImageView
    abstract val badgeButton: SkyStateThemeButton
    abstract val avatarView: SimpleDraweeView
    abstract val textView: TextView

    private val avatarSize = DimenUtil.getDimensionPixelSize(itemView.context, R.dimen.user_avatar_size_40)

    fun bind(item: DialogItems.AsideItem, callback: AdapterCallback?, left: Boolean) {
        val composite = item.composite
        val colorTheme = item.colorTheme
        val bubbleStyle = item.bubbleStyle
        val character = composite.character

        textView.text = character?.name
        avatarView.setImageURI(ApiUrl.Image.thumbnailUrl(avatarSize, character?.avatarUuid), avatarView.context)
        avatarView.hierarchy.setOverlayImage(ContextCompat.getDrawable(avatarView.context, StoryCharacterCircles.getCircleDrawable(character?.isHot)))
        // The story2 reader has no audio-icon setting: the icon stays hidden and the bubble plays.
        iconView.isVisible = false

        textView.setTextColor(StoryResource2.TextColorResolver.getWindowOnColor(textView.context, colorTheme))
        textView.setShadowLayer(1.0f, 0f, 0f, StoryResource2.TextColorResolver.getWindowOverlayColor(textView.context, colorTheme))
        audioButton.setBackgroundResource(StoryDialogTheme.getBubbleDrawable(colorTheme, bubbleStyle, left))
        iconView.setImageResource(
            if (colorTheme.isColorful) R.drawable.ic_dialog_audio_controller_colorful_selector else R.drawable.ic_dialog_audio_controller_selector
        )
        // A bubble style of 0 picks the QQ styles; any other value picks the Weixin styles.
        audioButton.applyStyle(
            if (bubbleStyle == 0) {
                if (left) R.style.StoryAudioPlayer_QQLeft else R.style.StoryAudioPlayer_QQRight
            } else {
                if (left) R.style.StoryAudioPlayer_WeixinLeft else R.style.StoryAudioPlayer_WeixinRight
            }
        )

        bindAudioPlayer(composite, callback)
        bindCommentCount(composite, colorTheme)
        // The role uuid is always null here; only the character uuid is reported.
        avatarView.setOnClickListener { callback?.onAvatarClick(character?.uuid, null) }
    }

    /** The duration of the row's audio; the v2 rows read it from the composite. */
    open fun audioDuration(composite: DialogComposite): Long? = composite.dialog?.audio?.duration

    private fun bindAudioPlayer(composite: DialogComposite, callback: AdapterCallback?) {
        // Without audio nothing below runs, so duration, play state and click listeners are not
        // set.
        val duration = audioDuration(composite) ?: return
        audioButton.setDuration(duration)

        val currentAudio = AudioPlayerManager.currentAudio
        val isCurrent = DialogAudioUtils.isCacheKeyOf(currentAudio?.key, composite)
        // State 1 shows loading and state 2 shows playing; anything else shows idle.
        if (isCurrent && currentAudio?.state == 1) {
            audioButton.showLoading()
        } else if (isCurrent && currentAudio?.state == 2) {
            audioButton.showPlaying()
        } else {
            audioButton.showIdle()
        }

        iconView.setOnClickListener(null)
        audioButton.setOnClickListener {
            // With dialog comments enabled the bubble opens the dialog as a tapped item (position
            // read at click time); otherwise it plays the audio.
            if (enableDialogComment) {
                callback?.onDialogClick(composite, bindingAdapterPosition)
            } else {
                val url = composite.audioUrl
                val uri = composite.contentUri
                val dialog = composite.dialog
                if (url != null && uri != null && dialog != null) {
                    DialogAudioUtils.cacheAudioToUri(uri, url, dialog)
                }
            }
        }
    }

    private fun bindCommentCount(composite: DialogComposite, colorTheme: ColorTheme) {
        // A missing dialog counts as zero comments, which hides the badge.
        val commentCount = composite.dialog?.commentCount ?: 0
        if (commentCount > 0 && enableDialogComment) {
            badgeButton.visibility = View.VISIBLE
            badgeButton.text = if (commentCount > 99) "99+" else commentCount.toString()
            badgeButton.setThemeWithFill(
                StoryDialogTheme.getCommentTextColor(badgeButton.context, colorTheme),
                StoryDialogTheme.getCommentBackground(badgeButton.context, colorTheme, commentCount.toLong())
            )
        } else {
            badgeButton.visibility = View.GONE
        }
    }
}
