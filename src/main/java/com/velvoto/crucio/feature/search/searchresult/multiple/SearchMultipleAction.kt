/*
 * Handles a keyword submitted from the multiple-result search page. In SEARCH mode it refreshes
 * the given fragment in place; with any other mode it opens SearchActivity with the keyword.
 * Instances act directly as a (String) -> Unit callback.
 */
package com.velvoto.crucio.feature.search.searchresult.multiple

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.feature.search.SearchActivity
import kotlinx.coroutines.launch

class SearchMultipleAction(
    private val fragment: SearchMultipleFragment,
    private val mode: Byte
) : (String) -> Unit {
    override fun invoke(keyword: String) {
        when (this.mode) {
            SEARCH -> {
                fragment.apply {
                    // Submitting the same keyword again leaves the apply block early, so paging
                    // state is kept and nothing reloads.
                    if (this.keyword == keyword) {
                        return@apply
                    }

                    this.keyword = keyword
                    pageLoader.reset()
                    lazyDataHelper.activate()

                    // The page loads right away only when the fragment is at least RESUMED;
                    // otherwise the new keyword and the reset state are just stored.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        viewLifecycleOwner.lifecycleScope.launch {
                            loadPage(keyword)
                        }
                    }
                }
            }

            else -> {
                SearchActivity.start(fragment.requireContext(), keyword)
            }
        }
    }

    companion object {
        const val SEARCH: Byte = 0
    }
}
