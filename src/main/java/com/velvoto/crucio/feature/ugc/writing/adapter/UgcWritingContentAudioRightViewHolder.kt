/*
 * Maps the right-hand audio row's views onto the shared audio holder, which does all the binding.
 * aiLabelView becomes the action button, which bind shows only for dialogs marked isAiGenerated,
 * and audioPlayButton becomes the player.
 */
package com.velvoto.crucio.feature.ugc.writing.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemUgcDialog3AudioRightBinding
import li.etc.media.widget.audioplayer.AudioPlayerButton
import li.etc.skywidget.button.SkyStateButton
import li.etc.skywidget.button.SkyStateImageView

class UgcWritingContentAudioRightViewHolder(
    binding: ItemUgcDialog3AudioRightBinding,
) : UgcWritingContentAudioViewHolder(binding) {

    /**
     * Each view is read from the binding once, at construction, so bind always finds these set.
     */
    override val avatarView: SimpleDraweeView = binding.avatarView
    override val contentView: TextView = binding.nameView
    override val audioPlayer: AudioPlayerButton = binding.audioPlayButton
    override val statusIcon: SkyStateImageView = binding.editorView
    override val authorLayout: LinearLayout = binding.authorLayout
    override val authorAvatar: SimpleDraweeView = binding.authorAvatarView
    override val authorName: TextView = binding.authorNameView
    override val actionButton: SkyStateButton = binding.aiLabelView

    companion object
}
