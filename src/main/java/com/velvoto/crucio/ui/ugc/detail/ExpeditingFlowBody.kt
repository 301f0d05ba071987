package com.velvoto.crucio.ui.ugc.detail

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import app.model.ugc.UgcStory
import com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel

/**
 * Runs the two requests in sequence; single() throws unless each flow yields exactly one value, so
 * a failure skips the emit.
 */
internal suspend fun FlowCollector<UgcStory>.emitExpeditingStory(
    viewModel: UgcDetailViewModel,
    storyUuid: String,
) {
    val repository = viewModel.repository
    // The expediting response is not used; the story is fetched again afterwards.
    repository.requestExpediting(storyUuid).single()
    val response = repository.fetchUgcStory(storyUuid).single()
    emit(response)
}
