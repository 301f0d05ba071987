/*
 * Holds the generated binding for a red-packet row so the adapter can reach its views. The factory
 * inflates that layout using the parent's context and the parent itself.
 */
package com.velvoto.crucio.feature.story.redpacket.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemRedPacketBinding

class RedPacketViewHolder(val binding: ItemRedPacketBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): RedPacketViewHolder {
            return RedPacketViewHolder(
                ItemRedPacketBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }
}
