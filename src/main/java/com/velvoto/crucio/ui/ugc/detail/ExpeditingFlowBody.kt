package com.velvoto.crucio.ui.ugc.detail

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import com.velvoto.crucio.api.UgcApi
import unnamed.UgcStoryBean
import com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel

/**
 * Runs the two requests in sequence; single() throws unless each flow yields exactly one value, so
 * a failure skips the emit.
 */
internal suspend fun FlowCollector<UgcStoryBean>.emitExpeditingStory(
    viewModel: UgcDetailViewModel,
    storyUuid: String,
) {
    val repository = viewModel.repository
    // The expediting response is not used; the story is fetched again afterwards.
    UgcApi.requestStoryExpediting(storyUuid).single()
    val response = repository.refreshUgcStory(storyUuid).single()
    emit(response)
}
