/*
 * Deletes a story through the API on the IO dispatcher; a toast shows any API error, and on
 * success the collector updates the count and announces the UUID.
 */
package com.velvoto.crucio.feature.ugc.detail

import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastUtils

internal suspend fun UgcDetailViewModel.requestUgcStoryDelete(ugcStoryUuid: String) {
    UgcApi.deleteStory(ugcStoryUuid)
        .flowOn(Dispatchers.IO)
        .catchApiErrorWith { errorMsg ->
            ToastUtils.showToast(errorMsg)
        }
        .collect(StoryDeleteCollector(this, ugcStoryUuid))
}
