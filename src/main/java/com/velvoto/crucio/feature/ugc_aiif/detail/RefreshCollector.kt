/*
 * Passes each upstream value to the loader's buildModel, then emits Unit, discarding the response.
 */
package com.velvoto.crucio.feature.ugc_aiif.detail

import unnamed.AugcCollectionStoriesResponse

import kotlinx.coroutines.flow.FlowCollector

class RefreshCollector(val downstream: FlowCollector<Unit>, val repository: DetailModelLoader) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any other value type throws ClassCastException, ending collection.
        val response = value as AugcCollectionStoriesResponse
        repository.buildModel(response)

        downstream.emit(Unit)
    }
}
