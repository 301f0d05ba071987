package com.velvoto.crucio.ui.ugc.publish.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemUgcDialog2AudioLeftBinding
import li.etc.media.widget.audioplayer.AudioPlayerButton

/**
 * Left-aligned audio item. Playback and binding logic come from the base class.
 */
class UgcDialogAudioLeftViewHolder(
    binding: ItemUgcDialog2AudioLeftBinding
) : UgcDialogAudioViewHolder(binding) {

    companion object {
        fun create(parent: ViewGroup): UgcDialogAudioLeftViewHolder {
            return UgcDialogAudioLeftViewHolder(ItemUgcDialog2AudioLeftBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    /**
     * Views are taken once from the inflated binding. The base class works only through these
     * properties.
     */
    override val avatarView: SimpleDraweeView = binding.avatarView

    override val nameView: TextView = binding.nameView

    override val audioPlayButton: AudioPlayerButton = binding.audioPlayButton

    override val aiLabelView: View = binding.aiLabelView

    override val editorView: ImageView = binding.editorView

    override val authorAvatarView: SimpleDraweeView = binding.authorAvatarView

    override val authorNameView: TextView = binding.authorNameView
}
