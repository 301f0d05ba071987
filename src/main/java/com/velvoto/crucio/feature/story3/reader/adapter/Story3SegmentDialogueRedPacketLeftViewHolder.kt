/*
 * Left-side red-packet dialogue row. It maps avatarView, nameView, viewGroup and descView from its
 * binding onto the base holder's abstract views, so the inherited bind fills them exactly as it
 * fills the right-side row.
 */
package com.velvoto.crucio.feature.story3.reader.adapter

import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemStory3SegmentDialogueRedPacketLeftBinding

class Story3SegmentDialogueRedPacketLeftViewHolder(binding: ItemStory3SegmentDialogueRedPacketLeftBinding) : Story3SegmentDialogueRedPacketViewHolder(binding) {
    override val avatar: SimpleDraweeView = binding.avatarView
    override val nameView: TextView = binding.nameView
    override val bubbleLayout: FrameLayout = binding.viewGroup
    override val contentView: TextView = binding.descView

    companion object
}
