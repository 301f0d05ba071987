/*
 * Binds the right-hand red-packet row layout to Story2RedPacketViewHolder, mirroring the left
 * variant. It fills the same four abstract view slots from the right-hand binding's avatar, name,
 * container and title views. Behavior comes entirely from the base class; only the inflated layout
 * differs.
 */
package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemDialogRedPacketRightBinding

class Story2RedPacketRightViewHolder(binding: ItemDialogRedPacketRightBinding) : Story2RedPacketViewHolder(binding) {

    companion object Factory {
        fun create(parent: ViewGroup): Story2RedPacketRightViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ItemDialogRedPacketRightBinding.inflate(layoutInflater, parent)
            return Story2RedPacketRightViewHolder(binding)
        }
    }

    override val avatarView: SimpleDraweeView = binding.avatarView

    override val titleView: TextView = binding.nameView

    override val container: FrameLayout = binding.redPacketLayout

    override val subtitleView: TextView = binding.redPacketTitleView

}
