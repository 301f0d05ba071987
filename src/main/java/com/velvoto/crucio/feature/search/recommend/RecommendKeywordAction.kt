/*
 * Keyword callback that starts either a search or a history removal on the fragment, chosen by the
 * byte given at construction. Each call runs inside the fragment's view lifecycle scope.
 */
package com.velvoto.crucio.feature.search.recommend

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

// action 0 searches the keyword, any other value removes it from the history
class RecommendKeywordAction(private val fragment: SearchRecommendFragment, private val action: Byte) : (String?) -> Unit {
    override fun invoke(keyword: String?) {
        when (action) {
            // Null or empty keywords are ignored here, so no search starts for them.
            0.toByte() -> if (!keyword.isNullOrEmpty()) {
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.searchKeyword(keyword)
                }
            }
            else -> {
                // A null keyword throws NullPointerException before any coroutine starts; past
                // this line it is treated as a non-null String, and an empty string is still
                // passed on.
                keyword!!
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.removeHistoryKeyword(keyword)
                }
            }
        }
    }
}
