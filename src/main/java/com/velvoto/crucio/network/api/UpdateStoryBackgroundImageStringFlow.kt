/*
 * Collecting this flow collects the wrapped ApiResult flow and emits the stored image uri once for
 * each upstream result.
 */
package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResult

class UpdateStoryBackgroundImageStringFlow(
    private val flow: Flow<ApiResult<Unit>>,
    private val imageUri: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(UpdateStoryBackgroundImageStringCollector(collector, imageUri))
    }
}
