/*
 * Left-hand variant of the audio dialog row. It hands the left layout binding's audio player
 * button, icon, badge button, avatar and name text to Story2AudioViewHolder as overridden
 * properties. It also passes the enableDialogComment flag straight through to that base class.
 */
package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemDialogAudioLeftBinding
import li.etc.media.widget.audioplayer.AudioPlayerButton
import li.etc.skywidget.button.SkyStateThemeButton

internal class Story2AudioLeftViewHolder(binding: ItemDialogAudioLeftBinding, enableDialogComment: Boolean) :
    Story2AudioViewHolder(binding, enableDialogComment) {
    override val audioButton: AudioPlayerButton = binding.audioButton
    override val iconView: ImageView = binding.iconView
    override val badgeButton: SkyStateThemeButton = binding.badgeButton
    override val avatarView: SimpleDraweeView = binding.avatarView
    override val textView: TextView = binding.textView

    companion object Factory {
        /**
         * Inflates the left audio binding with an inflater taken from the parent's context, passes
         * the parent to inflate, and forwards enableDialogComment unchanged to the new holder.
         */
        fun create(
            parent: ViewGroup,
            enableDialogComment: Boolean
        ): Story2AudioLeftViewHolder {
            return Story2AudioLeftViewHolder(
                ItemDialogAudioLeftBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent),
                enableDialogComment
            )
        }
    }
}
