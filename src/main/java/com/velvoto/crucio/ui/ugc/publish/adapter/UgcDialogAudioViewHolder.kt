/*
 * Binds one audio dialog entry of UgcDialog2Adapter: the character's name and avatar, an AI label,
 * the author line, and a play button whose look follows AudioPlayerManager's current playback.
 * Subclasses only hand over their views through the abstract getters, so one bind serves every
 * audio layout. bind fills the character part first, then calls bindAuthor, then bindAudio, and
 * last sets the editor click. Clicks on the button and the editor go to the ItemClickCallback;
 * when it is null they do nothing.
 */
package com.velvoto.crucio.ui.ugc.publish.adapter

import unnamed.UgcDialogComposite as DialogComposite
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.image.ImageUrlBuilder
import unnamed.AudioBean
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import unnamed.AudioPlayerManager
import density.DensityUtils
import screen.ScreenUtils
import li.etc.media.widget.audioplayer.AudioPlayerButton

abstract class UgcDialogAudioViewHolder(v: ViewBinding) : RecyclerView.ViewHolder(v.root), UgcDialog2Adapter.BindableItem {
    /**
     * Pixel size read once per holder from a dimension resource and passed to the URL builder for
     * the character avatar.
     */
    private val avatarSize = ScreenUtils.getDimensionPixelSize(App.getContext(), R.dimen.item_ugc_dialog_avatar_width)
    private val cornerRadius: Int = DensityUtils.dp2px(12)

    abstract fun getAvatarView(): SimpleDraweeView

    abstract fun getNameView(): TextView

    abstract fun getAudioPlayButton(): AudioPlayerButton

    abstract fun getEditorView(): ImageView

    abstract fun getAuthorAvatarView(): SimpleDraweeView

    abstract fun getAuthorNameView(): TextView

    abstract fun getAiLabelView(): View

    override fun bind(dialogComposite: DialogComposite, isSame: Boolean, dialogItemCallback: UgcDialog2Adapter.ItemClickCallback?) {
        // The label shows only when isAiGenerated is exactly true; null counts as false.
        getAiLabelView().isVisible = dialogComposite.dialog.isAiGenerated == true
        getNameView().text = dialogComposite.character.name
        getAvatarView().setImageURI(ImageUrlBuilder.buildAvatarUrl(dialogComposite.character.avatarUuid, avatarSize))
        bindAuthor(dialogComposite, isSame)
        bindAudio(getAudioPlayButton(), dialogComposite.dialog.audio, dialogItemCallback)
        getEditorView().setOnClickListener {
            dialogItemCallback?.onDialogClick(getAudioPlayButton(), dialogComposite)
        }
    }

    /**
     * Both author views are hidden when isSameAuthor is true. The user's avatar and formatted name
     * are loaded only when they are visible, and visibility is set in both cases so a recycled
     * holder shows no stale author.
     */
    override fun bindAuthor(composite: DialogComposite, isSameAuthor: Boolean) {
        getAuthorAvatarView().isVisible = !isSameAuthor
        getAuthorNameView().isVisible = !isSameAuthor
        if (!isSameAuthor) {
            getAuthorAvatarView().setImageURI(ImageUrlBuilder.buildAvatarUrl(composite.user.avatarUuid, cornerRadius))
            getAuthorNameView().text = App.getContext().getString(R.string.ugc_story_author_name_hint, composite.user.name)
        }
    }

    fun bindAudio(v: AudioPlayerButton, audio: AudioBean?, dialogItemCallback: UgcDialog2Adapter.ItemClickCallback?) {
        // With no audio, the button is hidden, reset to idle and its click listener cleared.
        if (audio == null) {
            v.isVisible = false
            v.showIdle()
            v.setOnClickListener(null)
            return
        }
        v.isVisible = true
        v.setDuration(audio.duration)

        // Playback state is read once, at bind time. A matching uuid with state 1 shows playing,
        // and any other state for that key shows loading. A different or absent key shows idle.
        // Every branch sets a state, so a reused button never keeps an old one.
        val playingInfo = AudioPlayerManager.getPlayingInfo()
        if (playingInfo != null && audio.uuid == playingInfo.key) {
            if (playingInfo.state == 1) {
                v.showPlaying()
            } else {
                v.showLoading()
            }
        } else {
            v.showIdle()
        }

        v.setOnClickListener {
            dialogItemCallback?.onAudioClick(audio)
        }
    }
}
