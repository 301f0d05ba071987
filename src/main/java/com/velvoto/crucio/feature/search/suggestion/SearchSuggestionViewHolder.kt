/*
 * Holds the generated binding for one suggestion row, using its root as the item view.
 */
package com.velvoto.crucio.feature.search.suggestion

import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemSearchSuggestionBinding

class SearchSuggestionViewHolder(val binding: ItemSearchSuggestionBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
