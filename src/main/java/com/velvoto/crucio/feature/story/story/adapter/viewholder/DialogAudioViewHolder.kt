/*
 * Binds audio items in a story dialog list, with subclasses supplying only the five views. bind()
 * sets the character's name and avatar and applies the colour theme to the text, bubble
 * background, icon selector and player style. It then calls the overridable bindAudioPlayer() to
 * match the button to AudioPlayerManager's current audio. Finally it shows or hides a comment
 * badge, which isDialogCommentEnabled() gates, and wires the avatar click. Both steps read the
 * abstract view properties, so they are only used after the subclass has initialised them.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.story.tools.StoryDialogTheme
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import li.etc.media.widget.audioplayer.AudioPlayerButton
import li.etc.skywidget.button.SkyStateThemeButton
import unnamed.AudioPlayerManager
import unnamed.DialogAudioClickListener
import unnamed.DialogAudioPlayClickListener
import unnamed.DialogAudioUtils
import unnamed.DialogAvatarClickListener
import unnamed.DialogComposite
import unnamed.DimenUtils
import unnamed.StoryCharacterCircles
import unnamed.StoryViewCallback
import li.etc.skywidget.button.SkyStateThemeButton.Companion.setThemeWithFill

abstract class DialogAudioViewHolder(
    binding: ViewBinding,
    private val enableDialogComment: Boolean
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Each subclass points these at views in its own layout; the base reads them only from bind()
     * and bindAudioPlayer().
     */
    abstract val playerButton: AudioPlayerButton
    abstract val iconView: ImageView
    abstract val countView: SkyStateThemeButton
    abstract val avatarView: SimpleDraweeView
    abstract val textView: TextView
    /**
     * Resolved once per holder from the app context and passed as the requested size when building
     * the avatar URL.
     */
    private val avatarSize = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.user_avatar_size_40)

    /**
     * Open so a subclass can replace the condition that decides whether bind() shows the comment
     * badge.
     */
    open fun isDialogCommentEnabled(): Boolean {
        return enableDialogComment
    }

    fun bind(
        dialogComposite: DialogComposite,
        listener: StoryViewCallback?,
        bubbleViewType: Int,
        colorTheme: ColorTheme,
        leftIlk: Boolean,
        showAudioIcon: Boolean
    ) {
        val character = dialogComposite.character
        // A null character still runs the avatar setup, passing null for the uuid and the isHot
        // flag instead of skipping it.
        textView.text = character?.name
        val avatarUuid = character?.avatarUuid
        val avatarUrl = ApiUrl.Image.avatarUrl(avatarSize, avatarUuid)
        avatarView.setImageURI(avatarUrl, avatarView.context)
        avatarView.hierarchy.setOverlayImage(ContextCompat.getDrawable(avatarView.context, StoryCharacterCircles.getCircleDrawable(character?.isHot)))
        iconView.isVisible = showAudioIcon

        textView.setTextColor(StoryResource2.TextColorResolver.getWindowOnColor(textView.context, colorTheme))
        // Radius 1 with zero offset draws a thin halo in the theme's overlay colour around the
        // name text.
        textView.setShadowLayer(1.0f, 0f, 0f, StoryResource2.TextColorResolver.getWindowOverlayColor(textView.context, colorTheme))
        playerButton.setBackgroundResource(StoryDialogTheme.getBubbleDrawable(colorTheme, bubbleViewType, leftIlk))
        iconView.setImageResource(
            if (colorTheme.isColorful) {
                R.drawable.ic_dialog_audio_controller_colorful_selector
            } else {
                R.drawable.ic_dialog_audio_controller_selector
            }
        )
        // A bubbleViewType of 0 picks the QQ styles and any other value the Weixin ones, then
        // leftIlk picks the side. For example, type 3 with leftIlk false gives
        // StoryAudioPlayer_WeixinRight.
        playerButton.applyStyle(
            if (bubbleViewType == 0) {
                if (leftIlk) R.style.StoryAudioPlayer_QQLeft else R.style.StoryAudioPlayer_QQRight
            } else {
                if (leftIlk) R.style.StoryAudioPlayer_WeixinLeft else R.style.StoryAudioPlayer_WeixinRight
            }
        )

        // Dispatches to the subclass override when there is one. V2 holders take the duration from
        // the composite rather than from the dialog audio.
        bindAudioPlayer(playerButton, dialogComposite, showAudioIcon, listener)

        // A missing dialog counts as zero comments, so the badge is hidden.
        val commentCount = dialogComposite.dialog?.commentCount ?: 0
        if (commentCount > 0 && isDialogCommentEnabled()) {
            countView.visibility = View.VISIBLE
            // Counts above 99 are capped: 150 shows "99+", while 99 shows "99".
            countView.text = if (commentCount > 99) "99+" else commentCount.toString()
            countView.setThemeWithFill(
                StoryDialogTheme.getCommentTextColor(countView.context, colorTheme),
                StoryDialogTheme.getCommentBackground(countView.context, colorTheme, commentCount.toLong())
            )
        } else {
            countView.visibility = View.GONE
        }

        // Rewired on every bind. The uuid passed in may be null when the composite has no
        // character.
        avatarView.setOnClickListener(DialogAvatarClickListener(listener, character?.uuid, 1.toByte()))
    }

    open fun bindAudioPlayer(
        audioPlayerButton: AudioPlayerButton,
        dialogComposite: DialogComposite,
        showAudioIcon: Boolean,
        listener: StoryViewCallback?
    ) {
        // With no dialog or no audio the method returns before setting duration, state or
        // listeners.
        val audio = dialogComposite.dialog?.audio ?: return

        audioPlayerButton.setDuration(audio.duration)

        val currentAudio = AudioPlayerManager.currentAudio
        val isCurrentAudioCacheKeyOf = DialogAudioUtils.isCacheKeyOf(currentAudio?.key, dialogComposite)

        // Loading and playing both activate the icon when it is shown. Idle, which covers no
        // current audio, a different clip or any other state, deactivates it.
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

        // Without the icon its listener is cleared, so a recycled holder does not keep one from an
        // earlier bind.
        if (showAudioIcon) {
            iconView.setOnClickListener(DialogAudioClickListener(dialogComposite, 1.toByte()))
        } else {
            iconView.setOnClickListener(null)
        }
        playerButton.setOnClickListener(DialogAudioPlayClickListener(this, showAudioIcon, listener, dialogComposite, 1.toByte()))
    }
}
