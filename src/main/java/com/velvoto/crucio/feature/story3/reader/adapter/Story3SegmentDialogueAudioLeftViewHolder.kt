/*
 * Adapts the left-aligned audio dialogue layout to Story3SegmentDialogueAudioViewHolder by
 * overriding its view properties with this binding's views. The binding goes to the base
 * constructor, and each view is read from it once, when the holder is built.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemStory3SegmentDialogueAudioLeftBinding
import li.etc.media.widget.audioplayer.AudioPlayerButton
import li.etc.skywidget.button.SkyStateThemeButton

class Story3SegmentDialogueAudioLeftViewHolder(
    binding: ItemStory3SegmentDialogueAudioLeftBinding
) : Story3SegmentDialogueAudioViewHolder(binding) {
    override val avatarView: SimpleDraweeView = binding.avatarView
    /**
     * textView is the speaker's name label.
     */
    override val textView: TextView = binding.nameView
    override val audioButton: AudioPlayerButton = binding.audioPlayButton
    override val iconView: ImageView = binding.imageView
    override val countView: SkyStateThemeButton = binding.dialogCommentCount

    companion object
}
