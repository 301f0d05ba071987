package com.velvoto.crucio.base.service

import com.velvoto.crucio.api.StoryApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

/**
 * Saves how far the story was read; failures are dropped.
 */
internal suspend fun aiStorySaveReadlog(sectionIndex: Int, storyUuid: String) {
    StoryApi.readLog(storyUuid, sectionIndex)
        .flowOn(Dispatchers.IO)
        .catch { }
        .collect()
}
