/*
 * Each Unit emission starts a coroutine that collects the repository's post-sync dialog flow and
 * hands each item to StoryInteractiveCollector.
 */
package com.velvoto.crucio.feature.ai_quest.reader

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class StoryInteractiveLauncher(private val fragment: ZalreViaReaderFragment) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // The launch is in the view lifecycle scope, so emit returns at once and the collection is
        // cancelled when the view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val repository = fragment.viewModel.repository
            // flowOn moves only the upstream work onto IO. catch prints upstream errors, which
            // ends the flow.
            repository.fetchDialogsAfterSync()
                .flowOn(Dispatchers.IO)
                .catch { throwable -> throwable.printStackTrace() }
                .collect(StoryInteractiveCollector(fragment))
        }
    }
}
