/*
 * Turns each non-empty keyword it receives into a suggestion request whose result replaces the
 * adapter's items. Each call cancels the previous job, so only the latest keyword's request can
 * deliver.
 */
package com.velvoto.crucio.feature.search.suggestion

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.api.SearchApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class KeywordChangeHandler(private val fragment: SearchSuggestionFragment) : Function1<String?, Unit> {

    private var job: Job? = null

    override fun invoke(keyword: String?) {
        if (keyword.isNullOrEmpty()) {
            return
        }

        // The first keyword goes out at once; later ones wait 500 ms, so typing "a" then "ab"
        // within that window requests only "ab".
        val delayMillis = if (fragment.firstLoad) 0L else 500L
        job?.cancel()
        job = fragment.viewLifecycleOwner.lifecycleScope.launch {
            delay(delayMillis)
            SearchApi.suggestionComplete(keyword)
                .flowOn(Dispatchers.IO)
                .catch {
                    // Failures are only logged, so the current suggestions stay on screen.
                    it.printStackTrace()
                }.collect {
                    val adapter = fragment.adapter
                    synchronized(adapter) {
                        adapter.keyword = keyword
                        adapter.setItems(it.suggestions)
                    }
                }
        }

        fragment.firstLoad = false
    }
}
