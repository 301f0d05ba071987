/*
 * Shows the video promotion label row in the mixed search list. The adapter creates it through
 * create and calls bindLabel with the model on each bind. It has no click handling.
 */
package com.velvoto.crucio.ui.search.searchresult.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemSearchVideoPromotionLabelBinding
import com.velvoto.crucio.ui.search.searchresult.multiple.SearchMultipleRepository

class SearchResultMultipleVideoPromotionLabelViewHolder(
    private val binding: ItemSearchVideoPromotionLabelBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bindLabel(label: SearchMultipleRepository.MultipleSearchModel.VideoPromotionLabel) {
        // Set on every bind, so a recycled holder never keeps the previous label's text.
        binding.labelView.text = label.text
    }

    companion object {
        /**
         * Called by the adapter for the item_search_video_promotion_label view type.
         */
        fun create(viewGroup: ViewGroup): SearchResultMultipleVideoPromotionLabelViewHolder {
            val binding = ItemSearchVideoPromotionLabelBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup)
            return SearchResultMultipleVideoPromotionLabelViewHolder(binding)
        }
    }
}
