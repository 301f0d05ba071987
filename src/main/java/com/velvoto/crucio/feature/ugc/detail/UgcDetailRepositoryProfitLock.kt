package com.velvoto.crucio.feature.ugc.detail

import com.velvoto.crucio.api.UgcApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single

/**
 * Sends the inverse of the collection's auto profit lock. The collection is replaced only after the
 * server returns the edited one, so a failed call leaves the local state as it was.
 */
suspend fun UgcDetailRepository.toggleProfitLock(): Flow<Unit> = flow {
    val ugcCollection = UgcApi.updateCollectionAutoProfitLock(collectionUuid, !collection.enableAutoProfitLock)
        .map { update ->
            requireNotNull(update.ugcCollections.find { it.uuid == update.editUgcCollectionUuid })
        }
        .single()
    collection = ugcCollection
    emit(Unit)
}
