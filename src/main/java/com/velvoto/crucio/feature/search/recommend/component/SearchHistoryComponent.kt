/*
 * Shows the search history list under its title and hides both when the list is empty. Items go to
 * an adapter built from the given callback, and bindHistoryData suspends until the adapter has
 * applied the list.
 */
package com.velvoto.crucio.feature.search.recommend.component

import androidx.core.view.isVisible
import com.velvoto.crucio.databinding.IncludeSearchHistoryBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.search.recommend.adapter.SearchHistoryAdapter
import kotlin.LazyThreadSafetyMode
import unnamed.SearchHistoryCallback

class SearchHistoryComponent(
    val callback: SearchHistoryCallback
) : BaseContract.ComponentBinding<IncludeSearchHistoryBinding>() {
    val adapter by lazy(LazyThreadSafetyMode.NONE) { SearchHistoryAdapter(callback) }

    suspend fun bindHistoryData(searchHistories: List<String>) {
        if (searchHistories.isEmpty()) {
            binding.recyclerView.isVisible = false
            binding.titleLayout.isVisible = false
            // The empty list is still submitted so the adapter holds no entries from an earlier
            // call.
            adapter.submitItems(searchHistories).join()
            return
        }

        binding.recyclerView.isVisible = true
        binding.titleLayout.isVisible = true
        adapter.submitItems(searchHistories).join()

        // The view may have been unbound while waiting for the list update
        if (hasBinding()) {
            // Scrolls only after join, once the new items are in place.
            binding.recyclerView.scrollToPosition(0)
        }
    }
}
