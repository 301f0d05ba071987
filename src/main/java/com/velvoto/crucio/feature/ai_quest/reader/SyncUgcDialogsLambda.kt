/*
 * Collects the repository's sync flow, with upstream work on IO, and reloads the dialogs without
 * autoplay whenever a sync reports changes.
 */
package com.velvoto.crucio.feature.ai_quest.reader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class SyncUgcDialogsLambda(private val fragment: ZalreViaReaderFragment) {

    /**
     * Suspends until the flow completes. An upstream error is printed and ends collection.
     */
    suspend fun invoke() {
        val repository = fragment.viewModel.repository
        repository.observeSync()
            .flowOn(Dispatchers.IO)
            .catch { throwable -> throwable.printStackTrace() }
            .collect(UgcDialogsSyncCollector(fragment))
    }
}
