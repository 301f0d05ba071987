package com.velvoto.crucio.feature.ai.detail

import com.velvoto.crucio.network.api.AiApi
import kotlinx.coroutines.flow.filterNotNull
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.base.tools.os.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

//<editor-fold desc="重置对话列表">
internal suspend fun resetDialogs(activity: AiMessageDetailActivity) {
    // Clears the chat for whichever item the repository holds as current when this runs; API
    // errors are only shown as a toast and the collector is skipped.
    activity.peekViewModel().repository.ugcStory.uuid.let {
        AiApi.resetDialogs(it).filterNotNull()
    }.flowOn(
        Dispatchers.IO
    ).catchApiError {
        Logger.toast(it)
    }.collect(
        ResetDialogsCollector(activity)
    )
}
//</editor-fold>
