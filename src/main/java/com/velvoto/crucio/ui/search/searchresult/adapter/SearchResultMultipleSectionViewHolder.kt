/*
 * Shows the header for a section of the mixed search list, with a title taken from its
 * MultipleSessionType. The adapter builds it through create and calls bindSectionType each time
 * the row is bound.
 */
package com.velvoto.crucio.ui.search.searchresult.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemSearchSectionBinding
import com.velvoto.crucio.ui.search.searchresult.multiple.SearchMultipleRepository.MultipleSessionType

class SearchResultMultipleSectionViewHolder(
    private val binding: ItemSearchSectionBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bindSectionType(sectionType: MultipleSessionType) {
        // This when is used as an expression with no else branch, so a new MultipleSessionType
        // value will not compile until it gets a title here. Titles come from the application
        // context, not from the row's own context.
        val title = when (sectionType) {
            MultipleSessionType.TAG -> App.getContext().getString(R.string.tag)
            MultipleSessionType.USER -> App.getContext().getString(R.string.user)
            MultipleSessionType.REMARK -> App.getContext().getString(R.string.remark)
            MultipleSessionType.COLLECTION -> App.getContext().getString(R.string.collection)
        }

        binding.titleView.text = title
    }

    companion object {
        /**
         * Called by the adapter's onCreateViewHolder for the item_search_section view type.
         */
        fun create(viewGroup: ViewGroup): SearchResultMultipleSectionViewHolder {
            val binding = ItemSearchSectionBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup)
            return SearchResultMultipleSectionViewHolder(binding)
        }
    }
}
