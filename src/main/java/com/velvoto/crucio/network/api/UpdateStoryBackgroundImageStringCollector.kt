package com.velvoto.crucio.network.api

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ApiResult

/**
 * imageUri is fixed at construction, so every emission carries the same string.
 */
class UpdateStoryBackgroundImageStringCollector(
    private val collector: FlowCollector<String>,
    private val imageUri: String
) : FlowCollector<ApiResult<Unit>> {
    // Each upstream result is replaced by the image uri, whatever the result holds.
    override suspend fun emit(value: ApiResult<Unit>) {
        collector.emit(imageUri)
    }
}
