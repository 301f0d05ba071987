/*
 * Supplies the ItemDialogAudioV2LeftBinding views to DialogAudioV2ViewHolder's abstract
 * properties, so it uses the V2 player binding and comment check, both of which are final there.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import com.velvoto.crucio.databinding.ItemDialogAudioV2LeftBinding

class DialogAudioV2LeftViewHolder(
    binding: ItemDialogAudioV2LeftBinding,
    enableDialogComment: Boolean
) : DialogAudioV2ViewHolder(binding, enableDialogComment) {
    override val playerButton = binding.audioPlayerButton
    override val iconView = binding.audioIconView
    override val countView = binding.commentCountView
    override val avatarView = binding.avatarView
    override val textView = binding.nameView

    companion object
}
