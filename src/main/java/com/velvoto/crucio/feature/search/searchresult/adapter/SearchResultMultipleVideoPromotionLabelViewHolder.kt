/*
 * Wraps the keyword label binding; the search adapter writes each keyword straight into its button
 * text.
 */
package com.velvoto.crucio.feature.search.searchresult.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemSearchVideoPromotionLabelBinding

class SearchResultMultipleVideoPromotionLabelViewHolder(
    val binding: ItemSearchVideoPromotionLabelBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
