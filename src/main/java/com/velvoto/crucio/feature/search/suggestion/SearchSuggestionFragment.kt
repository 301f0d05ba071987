/*
 * Hosts the suggestion list and wires it to the shared search view model, whose keyword changes
 * feed a handler that fills the adapter. Each view creation resets the first-load flag and empties
 * the adapter before observing.
 */
package com.velvoto.crucio.feature.search.suggestion

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.base.BaseFragment
import com.velvoto.crucio.feature.search.SearchViewModel
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed

/**
 * 搜索Suggestion联想
 */
class SearchSuggestionFragment : BaseFragment(R.layout.fragment_search_suggestion) {
    private val searchViewModel by activityViewModels<SearchViewModel>()
    /**
     * Lazy on the fragment, so the adapter outlives view recreation, which is why onViewCreated
     * empties it.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        SearchSuggestionAdapter()
    }

    // Cleared after the first suggestion request so later ones are debounced
    var firstLoad = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        firstLoad = true
        synchronized(adapter) {
            adapter.keyword = null
            adapter.setItems(emptyList())
        }

        view.findViewById<RecyclerView>(R.id.search_suggestion_recycler_view).apply {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            layoutManager = LinearLayoutManagerFixed(view.context)
            // Qualified because inside apply a plain adapter means the RecyclerView's own.
            adapter = this@SearchSuggestionFragment.adapter
        }

        // A fresh handler for each view, tied to that view's lifecycle.
        searchViewModel.resultLiveData.observe(viewLifecycleOwner, KeywordChangeHandler(this))
    }
}
