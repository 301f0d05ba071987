/*
 * Supplies the views of the ItemDialogAudioLeftBinding layout to DialogAudioViewHolder by mapping
 * its player button, icon, comment badge, avatar and name views onto the base's abstract
 * properties.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import com.velvoto.crucio.databinding.ItemDialogAudioLeftBinding

class DialogAudioLeftViewHolder(
    binding: ItemDialogAudioLeftBinding,
    enableDialogComment: Boolean
) : DialogAudioViewHolder(binding, enableDialogComment) {
    override val playerButton = binding.audioPlayerButton
    override val iconView = binding.audioIconView
    override val countView = binding.commentCountView
    override val avatarView = binding.avatarView
    override val textView = binding.nameView

    companion object
}
