/*
 * Routes search input for the search page fragment by mode byte. One mode resets the fragment's
 * keyword, adapter and lazy loader, and any other mode asks the fragment to load a page.
 */
package com.velvoto.crucio.feature.milerex.giving

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SearchInputHandler(
    private val appNotifier: MilerexGivingSearchPageFragment,
    private val lifecycleAware: Byte
) : Function1<String?, Any> {
    override fun invoke(input: String?): Any {
        // 0 handles a keyword change, any other value loads a page for the input
        return when (lifecycleAware) {
            0.toByte() -> {
                // Input equal to the current keyword, including null against a null keyword, does
                // nothing, so repeating a search never clears the list.
                if (input != appNotifier.keyword) {
                    appNotifier.keyword = input
                    appNotifier.searchAdapter.clear()
                    appNotifier.lazyDataHelper.activate()

                    // View models are re-initialised only while the fragment is at least RESUMED,
                    // in the view lifecycle scope, so the job is cancelled with the view.
                    if (appNotifier.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        appNotifier.viewLifecycleOwner.lifecycleScope.launch {
                            appNotifier.initViewModelsBlock()
                        }
                    }
                }
                Unit
            }

            else -> {
                appNotifier.loadPage(input)
            }
        }
    }
}
