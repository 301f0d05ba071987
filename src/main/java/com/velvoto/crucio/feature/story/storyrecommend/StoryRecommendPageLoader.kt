/*
 * Fetches 20 recommended stories for the fragment's story, converts them to collection payloads
 * off the main thread, and passes them to the fragment's page loader, which ends loading on
 * completion and shows API errors.
 */
package com.velvoto.crucio.feature.story.storyrecommend

import com.velvoto.crucio.api.StoryApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import com.velvoto.crucio.feature.ugc.invationcowriting.AppInstallChecker

private suspend fun StoryRecommendPageFragment.loadStoryRecommendPage() {
    val flow = StoryApi.storyRecommendPage(storyUuid, 20)
    flow.map { it.toCollectionPayloads() }
        .flowOn(Dispatchers.IO)
        .onCompletion { pageLoader.completeLoading() }
        .catchApiErrorWith { AppInstallChecker.showError(pageLoader, it) }
        .collect(object : FlowCollector<List<CollectionPayload>> {
            override suspend fun emit(value: List<CollectionPayload>) {
                // While the loading view is shown, the payloads become the content and are saved
                // to the database; otherwise they are only inserted.
                if (pageLoader.findStateView() is MixLoadingStateView) {
                    pageLoader.showContent(value)
                    storyRecommendViewModel.insertStoryDetailToDB(value)
                    storyRecommendViewModel.insertStoryToDB(value)
                } else {
                    pageLoader.insert(value)
                }
            }
        })
}
