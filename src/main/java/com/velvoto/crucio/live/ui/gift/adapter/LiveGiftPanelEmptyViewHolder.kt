/*
 * Holds the placeholder row of the gift panel list, an empty product layout with no bound data,
 * which the product adapter creates for any view type it does not recognize.
 */
package com.velvoto.crucio.live.ui.gift.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemLiveGiftPanelProductEmptyBinding

class LiveGiftPanelEmptyViewHolder(binding: ItemLiveGiftPanelProductEmptyBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Inflates without attaching to the parent, so RecyclerView can add the view itself.
         */
        fun create(parent: ViewGroup): LiveGiftPanelEmptyViewHolder {
            return LiveGiftPanelEmptyViewHolder(
                ItemLiveGiftPanelProductEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
