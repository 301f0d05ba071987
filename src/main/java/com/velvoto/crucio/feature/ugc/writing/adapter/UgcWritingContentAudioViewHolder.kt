/*
 * Binds audio dialog rows in the writing list, with subclasses providing the views. bind shows the
 * character name and avatar and the author line when an author is present. It shows the action
 * button only when isAiGenerated is exactly true. The audio player is driven by the dialog's audio
 * and the item's audioState. Icon and text colors come from uiState on every bind. Clicks leave
 * through two dispatchers: ViewClickListener for the status icon and ClickDispatcher3 for the
 * player.
 */
package com.velvoto.crucio.feature.ugc.writing.adapter

import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import li.etc.media.widget.audioplayer.AudioPlayerButton
import li.etc.skywidget.button.SkyStateButton
import li.etc.skywidget.button.SkyStateImageView
import unnamed.ClickDispatcher3
import unnamed.ContentActionListener
import unnamed.DimenUtils
import com.velvoto.crucio.ui.ugc.publish.tools.ThemeColors
import unnamed.UgcDialogModel
import unnamed.ViewClickListener
import unnamed.UgcWritingContentBindable as Bindable

abstract class UgcWritingContentAudioViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root), Bindable {
    /**
     * 音频播放器对话（audio）
     */
    private val avatarSize = DimenUtils.dp(40)
    /**
     * The character thumbnail is requested at 40dp and the author avatar at 12dp, both converted
     * to pixels once per holder.
     */
    private val authorAvatarSize = DimenUtils.dp(12)

    override fun bind(item: UgcDialogModel, listener: ContentActionListener) {
        val dialog = item.dialog
        val character = item.character
        val authorContributor = item.visibleAuthor
        val uiState = item.uiState

        // isAiGenerated is nullable, and null hides the button just as false does.
        actionButton.isVisible = dialog.isAiGenerated == true

        contentView.text = character.name

        avatarView.setImageURI(ApiUrl.Image.thumbnailUrl(avatarSize, character.avatarUuid))

        authorLayout.isVisible = authorContributor != null
        if (authorContributor != null) {
            authorAvatar.setImageURI(ApiUrl.Image.smallUrl(authorAvatarSize, authorContributor.avatarUuid))
            authorName.text = App.getContext().getString(R.string.ugc_author_name_format, authorContributor.displayName())
        }

        // Status icon clicks carry this holder, the item and tag 8.
        statusIcon.setOnClickListener(ViewClickListener(listener, this, item, 8.toByte()))
        dialog.audio?.let {
            audioPlayer.setDuration(it.duration)

            // The player click goes through ClickDispatcher3 with the item and tag 18, without
            // this holder.
            audioPlayer.setOnClickListener(ClickDispatcher3(listener, item, 18.toByte()))

            val audioState = item.audioState
            if (audioState != null) {
                // State 1 shows playing and 2 shows idle; any other value leaves the button's
                // display as it was, possibly from a previous item bound to this holder.
                when (audioState.state) {
                    1 -> {
                        audioPlayer.showPlaying()
                    }

                    2 -> {
                        audioPlayer.showIdle()
                    }

                    else -> {
                    }
                }
            } else {
                // With no audioState at all, the player starts idle.
                audioPlayer.showIdle()
            }
        } ?: run {
            // Without audio, the player shows a zero duration and a reset state, and its click
            // listener from an earlier bind is cleared.
            audioPlayer.setOnClickListener(null)
            audioPlayer.setDuration(0)
            audioPlayer.showIdle()
        }

        contentView.setTextColor(ThemeColors.TextColors.textColor(binding.root.context, uiState))
        contentView.setShadowLayer(1f, 0f, 0f, ThemeColors.TextColors.shadowColor(uiState))
        // Unlike the pending rows, the icon here always uses the uiState palette, because this
        // bind has no error branch.
        statusIcon.changeColorInt(
                ThemeColors.IconColors.normalColor(uiState),
            ThemeColors.IconColors.pressedColor(uiState)
        )
        ImageViewCompat.setImageTintList(
            statusIcon,
            ThemeColors.IconColors.tintList(binding.root.context, uiState)
        )
        authorName.setTextColor(ThemeColors.SubTextColors.subTextColor(uiState))
        authorName.setShadowLayer(1f, 0f, 0f, ThemeColors.TextColors.shadowColor(uiState))
    }

    abstract val avatarView: SimpleDraweeView
    abstract val contentView: TextView
    abstract val audioPlayer: AudioPlayerButton
    abstract val statusIcon: SkyStateImageView
    abstract val authorLayout: LinearLayout
    abstract val authorAvatar: SimpleDraweeView
    abstract val authorName: TextView
    abstract val actionButton: SkyStateButton
}
