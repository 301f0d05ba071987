package com.velvoto.crucio.feature.storylist.like

import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.api.toApiResponse
import com.velvoto.crucio.base.network.exception.ApiResponseException
import com.velvoto.crucio.feature.story.paging.StoryCompositeBasePagingSource
import kotlinx.coroutines.flow.single
import unnamed.StoryPageResponse

/** The liked stories' paging source: its view model's pager builds it (as DispatchingThunk 12 does). */
class StoryLikePagingSource(private val viewModel: StoryLikePageViewModel) : StoryCompositeBasePagingSource() {
    /**
     * The page key is null for the first page; single() expects the flow to emit
     * exactly one response.
     */
    override suspend fun fetchPage(cursor: String?): StoryPageResponse =
        // The API hands back the raw response; it is decoded here the way
        // ProfileApi's typed calls do, and a missing data body fails the page.
        ProfileApi.likeStories(viewModel.bundleUuid, cursor).single()
            .toApiResponse<StoryPageResponse>()
            .let { it.data ?: throw ApiResponseException.createDataNullException(it.code, it.message) }
}
