/*
 * Maps the left-hand image dialogue layout's avatar, name, image and comment-count views onto the
 * shared image dialogue holder, which does all of the binding.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import com.velvoto.crucio.databinding.ItemStory3SegmentDialogueImageLeftBinding

internal class Story3SegmentDialogueImageLeftViewHolder(binding: ItemStory3SegmentDialogueImageLeftBinding) :
    Story3SegmentDialogueImageViewHolder(binding) {
    override val avatarView = binding.avatarView
    override val nameView = binding.nameView
    override val imageView = binding.imageView
    override val countView = binding.dialogCommentCount

    companion object
}
