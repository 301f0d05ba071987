/*
 * Binds the left-hand red-packet row layout to Story2RedPacketViewHolder. The avatar, name,
 * red-packet container and title views from this binding fill the four abstract view slots. All
 * binding, theming and click handling is done in the base class, so this class only maps views.
 */
package com.velvoto.crucio.feature.story2.reader.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.databinding.ItemDialogRedPacketLeftBinding

class Story2RedPacketLeftViewHolder(binding: ItemDialogRedPacketLeftBinding) : Story2RedPacketViewHolder(binding) {

    companion object Factory {
        fun create(parent: ViewGroup): Story2RedPacketLeftViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ItemDialogRedPacketLeftBinding.inflate(layoutInflater, parent)
            return Story2RedPacketLeftViewHolder(binding)
        }
    }

    /**
     * These overrides are read only later, in bind, so they are set before the base class first
     * uses them.
     */
    override val avatarView: SimpleDraweeView = binding.avatarView

    override val titleView: TextView = binding.nameView

    override val container: FrameLayout = binding.redPacketLayout

    override val subtitleView: TextView = binding.redPacketTitleView
}
