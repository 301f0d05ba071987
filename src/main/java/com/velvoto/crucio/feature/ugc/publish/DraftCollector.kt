/*
 * On each Unit emission, fetches the repository flow and feeds every emitted list to the
 * fragment's adapter through ListCollector. The API error handler gets a message, which is stored
 * in the shared draft store under the view model's draft key.
 */
package com.velvoto.crucio.feature.ugc.publish

import com.velvoto.crucio.base.network.exception.handleApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn

class DraftCollector(private val fragment: UgcPublish2Fragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) = collectData(value)

    suspend fun collectData(unit: Unit) {
        // flowOn moves only the fetch to IO; the adapter update runs on the collector's context,
        // and emit suspends until the fetched flow completes.
        fragment.repository.fetchFlow()
            .flowOn(Dispatchers.IO)
            .handleApiError { message ->
                fragment.sharedViewModel.draftStore.put(fragment.viewModel.draftKey, message)
            }
            .collect(ListCollector(fragment))
    }
}
