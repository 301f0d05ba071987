/*
 * Shows recent search strings in a flexbox list under a title row with a clear button. Item
 * clicks, deletions and clears go to the host's SearchHistoryCallback. bindHistoryData suspends
 * until the adapter's submitList job has joined, and only then scrolls back to the top.
 * getHistoryData reads back whatever list the adapter holds now.
 */
package com.velvoto.crucio.ui.search.recommend.component

import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.flexbox.FlexboxLayoutManager
import com.velvoto.crucio.databinding.IncludeSearchHistoryBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.ui.search.recommend.adapter.SearchHistoryAdapter
import li.etc.c.p.T

class SearchHistoryComponent(private val callback: SearchHistoryCallback) : BaseContract.ComponentBinding<IncludeSearchHistoryBinding>() {

    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        SearchHistoryAdapter().apply {
            // The listeners are fetched from the callback once, when the adapter is first created;
            // if the callback later hands out other lambdas, they are not picked up.
            onItemClick = callback.getItemClickListener()
            onDeleteClick = callback.getItemDeleteListener()
        }
    }

    private fun hideHistory() {
        binding.searchHistoryRecyclerView.isVisible = false
        binding.searchHistoryTitleLayout.isVisible = false
    }

    private fun showHistory() {
        binding.searchHistoryRecyclerView.isVisible = true
        binding.searchHistoryTitleLayout.isVisible = true
    }

    fun getHistoryData(): List<String> {
        return adapter.getList()
    }

    suspend fun bindHistoryData(historyData: List<String>) {
        if (historyData.isEmpty()) {
            hideHistory()
            // The empty list is still submitted, so the adapter is cleared and getHistoryData then
            // returns an empty list rather than stale entries.
            adapter.submitList(historyData).join()
        } else {
            showHistory()
            adapter.submitList(historyData).join()
            // Rechecked after the suspending join, because the view may have been unbound while
            // the diff was being applied.
            if (isAvailable) {
                binding.searchHistoryRecyclerView.scrollToPosition(0)
            }
        }
    }

    override fun bindView(binding: IncludeSearchHistoryBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        // Turning off change animations stops rebound items from cross-fading; an animator that is
        // not a SimpleItemAnimator is left as it is.
        binding.searchHistoryRecyclerView.itemAnimator?.let { (it as? SimpleItemAnimator)?.supportsChangeAnimations = false }
        // With nested scrolling off, the list does not scroll on its own inside a scrolling
        // parent.
        binding.searchHistoryRecyclerView.isNestedScrollingEnabled = false
        binding.searchHistoryRecyclerView.layoutManager = FlexboxLayoutManager(binding.searchHistoryRecyclerView.context).apply { T(0) }
        binding.searchHistoryRecyclerView.adapter = adapter
        // The clear listener is asked for on each click rather than cached, unlike the item
        // listeners.
        binding.ivClear.setOnClickListener {
            callback.getClearClickListener().invoke()
        }
    }

    interface SearchHistoryCallback {
        fun getItemClickListener(): (data: String) -> Unit
        fun getClearClickListener(): () -> Unit
        fun getItemDeleteListener(): (data: String) -> Unit
    }
}
