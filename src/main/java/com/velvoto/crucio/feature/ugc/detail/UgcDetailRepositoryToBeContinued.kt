package com.velvoto.crucio.feature.ugc.detail

import com.velvoto.crucio.api.UgcApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single

/**
 * Sends the inverse of the collection's to-be-continued flag; ToBeContinuedMatchCollector picks the
 * edited collection out of the response. The collection is replaced only after the server returns
 * it, so a failed call leaves the local state as it was.
 */
suspend fun UgcDetailRepository.toggleToBeContinued(): Flow<Unit> = flow {
    val ugcCollection = flow {
        UgcApi.updateCollectionToBeContinued(collectionUuid, !collection.toBeContinued).collect(ToBeContinuedMatchCollector(this))
    }.single()
    collection = ugcCollection
    emit(Unit)
}
