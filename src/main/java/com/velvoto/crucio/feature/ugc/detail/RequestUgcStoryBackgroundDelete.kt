/*
 * Clears a story's background by sending a null background to the API; on success the collector
 * reloads that story, and on API error a toast shows.
 */
package com.velvoto.crucio.feature.ugc.detail

import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastUtils

internal suspend fun UgcDetailViewModel.requestUgcStoryBackgroundDelete(ugcStoryUuid: String) {
    UgcApi.updateStoryBackground(ugcStoryUuid, null)
        .flowOn(Dispatchers.IO)
        .catchApiErrorWith { errorMsg ->
            ToastUtils.showToast(errorMsg)
        }
        .collect(BackgroundDeleteCollector(this, ugcStoryUuid))
}
