/*
 * Holds a section header row's binding, which the search adapter reads to set the title text.
 */
package com.velvoto.crucio.feature.search.searchresult.adapter

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemSearchSectionBinding

class SearchResultMultipleSectionViewHolder(
    val binding: ItemSearchSectionBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
