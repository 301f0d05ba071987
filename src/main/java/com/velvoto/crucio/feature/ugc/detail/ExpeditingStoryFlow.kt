package com.velvoto.crucio.feature.ugc.detail

import com.velvoto.crucio.api.UgcApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import unnamed.UgcStoryBean

// Sends the expediting request, then emits the story as reloaded afterwards.
internal fun expeditingStoryFlow(viewModel: UgcDetailViewModel, storyUuid: String): Flow<UgcStoryBean> {
    return flow {
        // The expedite response is discarded; single() only waits for it and throws if that flow
        // emits zero or several values.
        UgcApi.requestStoryExpediting(storyUuid).single()
        emit(viewModel.repository.refreshUgcStory(storyUuid).single())
    }
}
