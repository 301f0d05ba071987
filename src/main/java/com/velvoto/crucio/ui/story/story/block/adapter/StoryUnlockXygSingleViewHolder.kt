/*
 * Shows a lone Single unlock option. The button text is the price followed by fixed text, and a
 * tap anywhere on the row passes the item to the callback.
 */
package com.velvoto.crucio.ui.story.story.block.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStoryUnlockXygSingleBinding
import model.StoryUnlockModel

class StoryUnlockXygSingleViewHolder(val binding: ItemStoryUnlockXygSingleBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(batch: StoryUnlockModel.Single, callback: StoryUnlockAdapter.StoryUnlockCallback?) {
        binding.button.text = "${batch.price} 购买"
        // The listener is set on the whole root, not just the button.
        binding.root.setOnClickListener { callback?.onSingleClick(batch) }
    }

    companion object {
        fun create(parent: ViewGroup) = StoryUnlockXygSingleViewHolder(
            ItemStoryUnlockXygSingleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}
