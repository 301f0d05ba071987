package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemDialogAudioV2LeftBinding
import li.etc.media.widget.audioplayer.AudioPlayerButton
import li.etc.skywidget.button.SkyStateThemeButton

/**
 * Maps this layout's audio button, icon, badge, avatar and name views onto Story2AudioV2ViewHolder.
 */
internal class Story2AudioV2LeftViewHolder(binding: ItemDialogAudioV2LeftBinding, enableDialogComment: Boolean) :
    Story2AudioV2ViewHolder(binding, enableDialogComment) {
    override val audioButton: AudioPlayerButton = binding.audioPlayerButton
    override val iconView: ImageView = binding.audioIconView
    override val badgeButton: SkyStateThemeButton = binding.commentCountView
    override val avatarView: SimpleDraweeView = binding.avatarView
    override val textView: TextView = binding.nameView

    companion object Factory {
        fun create(parent: ViewGroup, enableDialogComment: Boolean): Story2AudioV2LeftViewHolder {
            return Story2AudioV2LeftViewHolder(ItemDialogAudioV2LeftBinding.inflate(LayoutInflater.from(parent.context), parent), enableDialogComment)
        }
    }
}
