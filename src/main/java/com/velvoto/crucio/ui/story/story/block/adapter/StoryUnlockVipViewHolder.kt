/*
 * Binds one VIP unlock entry into a row: a title, an optional message, and a tap that is passed on
 * to the adapter's VIP listener.
 */
package com.velvoto.crucio.ui.story.story.block.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStoryUnlockVipBinding
import storyunlock.StoryUnlockData

class StoryUnlockVipViewHolder(private val binding: ItemStoryUnlockVipBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): StoryUnlockVipViewHolder {
            return StoryUnlockVipViewHolder(
                ItemStoryUnlockVipBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    fun bind(vipData: StoryUnlockData.VipData, callback: StoryUnlockAdapter.OnVipClickListener?) {
        // A null title falls back to the fixed "VIP解锁" label.
        binding.secondText.text = vipData.title ?: "VIP解锁"
        // Both branches set visibility because a recycled row keeps its last state; GONE means an
        // empty message takes no space.
        if (!vipData.message.isNullOrEmpty()) {
            binding.messageView.visibility = View.VISIBLE
            binding.messageView.text = vipData.message
        } else {
            binding.messageView.visibility = View.GONE
        }

        binding.root.setOnClickListener {
            // With a null callback the tap does nothing.
            callback?.onVipClick(vipData)
        }
    }
}
