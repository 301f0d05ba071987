/*
 * Left-side audio dialog item: it inflates the left audio layout and supplies that layout's views
 * to the members it overrides from UgcDialogAudioViewHolder. This class adds no behavior of its
 * own, only the view mapping and a factory.
 */
package com.velvoto.crucio.feature.ugc.publish.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemUgcDialog2AudioLeftBinding
import li.etc.media.widget.audioplayer.AudioPlayerButton
import li.etc.skywidget.button.SkyStateImageView

class UgcDialogAudioLeftViewHolder(binding: ItemUgcDialog2AudioLeftBinding) : UgcDialogAudioViewHolder(binding) {
    override val characterAvatar: SimpleDraweeView = binding.characterAvatar
    override val characterName: TextView = binding.characterName
    override val audioButton: AudioPlayerButton = binding.audioButton
    override val audioStateIcon: SkyStateImageView = binding.audioStateIcon
    override val authorAvatar: SimpleDraweeView = binding.authorAvatar
    override val audioText: TextView = binding.audioText
    override val badgeView: View = binding.badgeView

    companion object {
        /**
         * Inflation uses the parent's context and layout params without attaching; RecyclerView
         * attaches the returned holder's root.
         */
        fun create(parent: ViewGroup): UgcDialogAudioLeftViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val viewBinding = ItemUgcDialog2AudioLeftBinding.inflate(inflater, parent, false)
            return UgcDialogAudioLeftViewHolder(viewBinding)
        }
    }
}
