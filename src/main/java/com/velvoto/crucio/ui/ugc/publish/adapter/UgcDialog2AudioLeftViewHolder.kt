/*
 * Binds a character's audio line into a RecyclerView row. bind fills the character name and
 * avatar, passes the author header to bindAuthor and the play button to bindAudio, then sets a tap
 * listener on the content view. bindAudio reads the player's current playing info only while
 * binding, so within this class the button state changes only when the row is bound again.
 */
package com.velvoto.crucio.ui.ugc.publish.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemUgcDialog2AudioLeftBinding
import unnamed.AudioPlayerManager as AudioPlayerInstance
import unnamed.UgcDialogComposite as DialogComposite
import density.DensityUtils
import unnamed.DimenUtils
import imageurl.ImageUrls
import li.etc.media.widget.audioplayer.AudioPlayerButton
import unnamed.AudioBean as AudioModel

class UgcDialog2AudioLeftViewHolder(private val binding: ItemUgcDialog2AudioLeftBinding) : RecyclerView.ViewHolder(binding.root), UgcDialog2Adapter.ItemBinder {
    /**
     * Avatar size is read from a dimension resource once per holder and used in the dialog avatar
     * URL.
     */
    private val avatarSize = DimenUtils.getDimen(App.context, R.dimen.ugc_layer_portrait_size)
    private val cornerRadius = DensityUtils.dp(12)

    override fun bind(dialogComposite: DialogComposite, isSame: Boolean, dialogItemCallback: UgcDialog2Adapter.ItemClickCallback?) {
        binding.nameView.text = dialogComposite.character.name
        binding.avatarView.setImageURI(ImageUrls.ImageUrlBuilder.getDialogAvatarUrl(dialogComposite.character.avatarUuid, avatarSize))

        bindAuthor(dialogComposite, isSame)
        bindAudio(binding.audioPlayButton, dialogComposite.dialog.audio, dialogItemCallback)

        binding.contentView.setOnClickListener {
            // The play button, not the content view, is passed as the source view for row taps.
            dialogItemCallback?.onDialogClick(binding.audioPlayButton, dialogComposite)
        }
    }

    /**
     * Visibility is reset on every bind before the isSame return, so reused holders drop stale
     * headers.
     */
    override fun bindAuthor(composite: DialogComposite, isSame: Boolean) {
        binding.authorAvatarView.isVisible = !isSame
        binding.authorNameView.isVisible = !isSame
        if (isSame) {
            return
        }

        binding.authorAvatarView.setImageURI(ImageUrls.ImageUrlBuilder.getAuthorAvatarUrl(composite.user.avatarUuid, cornerRadius))
        binding.authorNameView.text = App.context.getString(R.string.author_name_format, composite.user.name)
    }

    /**
     * Picks one of three button states. With no playing info or a different key, the button shows
     * idle. With a matching key and state 1, it shows playing. With a matching key and any other
     * state, it shows loading. For example, key equal to audio.uuid with state 0 gives loading.
     * When audio is null, the method returns before touching the button.
     */
    fun bindAudio(audioView: AudioPlayerButton, audio: AudioModel?, dialogItemCallback: UgcDialog2Adapter.ItemClickCallback?) {
        if (audio == null) {
            return
        }

        audioView.setDuration(audio.duration)

        val state = AudioPlayerInstance.getPlayingInfo()
        if (state != null && audio.uuid == state.key) {
            if (state.state == 1) {
                audioView.showPlaying()
            } else {
                audioView.showLoading()
            }
        } else {
            audioView.showIdle()
        }

        // The tap hands the audio to the callback and does not start playback here.
        audioView.setOnClickListener {
            dialogItemCallback?.onAudioClick(audio)
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): UgcDialog2AudioLeftViewHolder {
            val binding = ItemUgcDialog2AudioLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return UgcDialog2AudioLeftViewHolder(binding)
        }
    }
}
