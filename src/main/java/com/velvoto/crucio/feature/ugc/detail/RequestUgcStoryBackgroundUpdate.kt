/*
 * Uploads a new story background from a Uri through the repository, showing a loading dialog until
 * success or error.
 */
package com.velvoto.crucio.feature.ugc.detail

import android.net.Uri
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastUtils

internal suspend fun UgcDetailViewModel.requestUgcStoryBackgroundUpdate(ugcStoryUuid: String, uri: Uri) {
    loadingDialogVisible(true)
    repository.ugcStoryBackgroundUpdate(uri, ugcStoryUuid)
        .flowOn(Dispatchers.IO)
        .catchApiErrorWith { errorMsg ->
            loadingDialogVisible(false)
            // The dialog is hidden here as well because the collector, which hides it on success,
            // receives no value after an error.
            ToastUtils.showToast(errorMsg)
        }.collect(BackgroundUpdateCollector(this, ugcStoryUuid))
}
