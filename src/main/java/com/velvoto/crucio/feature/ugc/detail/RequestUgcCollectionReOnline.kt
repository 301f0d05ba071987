/*
 * Asks the API to put the repository's collection back online, on the IO dispatcher, and toasts
 * any API error message.
 */
package com.velvoto.crucio.feature.ugc.detail

import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import unnamed.ToastUtils

internal suspend fun UgcDetailViewModel.reOnlineUgcCollection() {
    // The start and completion hooks run around the request, and completion also runs after a
    // failure because the error is caught downstream.
    UgcApi.reonlineCollection(repository.collectionUuid)
        .flowOn(Dispatchers.IO)
        .onStart(reOnlineCollectionOnStart(this))
        .onCompletion(reOnlineCollectionOnCompletion(this))
        .catchApiErrorWith { errorMsg ->
            ToastUtils.showToast(errorMsg)
        }
        .collect(ReOnlineCollectionCollector(this))
}
