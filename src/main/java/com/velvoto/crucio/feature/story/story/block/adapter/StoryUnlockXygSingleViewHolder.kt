/*
 * Binds a payment option that is shown alone. The text is its xyg value followed by a fixed
 * suffix, and a tap on the whole row passes the listener, the item and the flag 0 to
 * UnlockXygClickListener.
 */
package com.velvoto.crucio.feature.story.story.block.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemStoryUnlockXygSingleBinding
import unnamed.DataCallback2 as DataCallback
import unnamed.PurchaseOption as PaymentItem
import unnamed.UnlockXygClickListener

class StoryUnlockXygSingleViewHolder(private val binding: ItemStoryUnlockXygSingleBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): StoryUnlockXygSingleViewHolder {
            return StoryUnlockXygSingleViewHolder(
                ItemStoryUnlockXygSingleBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }

    fun bind(paymentItem: PaymentItem.Single, listener: DataCallback?) {
        binding.textView.text = "${paymentItem.xyg} 购买"
        // The listener is captured at bind time, so a listener set on the adapter later reaches
        // this row only after the row is bound again.
        binding.root.setOnClickListener(UnlockXygClickListener(listener, paymentItem, 0))
    }
}
