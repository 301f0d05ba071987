/*
 * Supplies the left-hand red packet layout's avatar, name, packet frame and description views to
 * DialogRedPacketViewHolder. That base class's bind fills and themes them, and this class adds
 * nothing of its own.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemDialogRedPacketLeftBinding

class DialogRedPacketLeftViewHolder constructor(binding: ItemDialogRedPacketLeftBinding): DialogRedPacketViewHolder(binding) {
    override val avatarView: SimpleDraweeView = binding.avatarView
    override val contentView: TextView = binding.contentView
    override val packetLayout: FrameLayout = binding.packetLayout
    override val descriptionView: TextView = binding.descriptionView

    companion object
}
