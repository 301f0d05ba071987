/*
 * Fetches one page of the green-mode feed and turns each response into feed items for the
 * fragment. The response's stories go through StoryDataCache, and the cursor and hasMore come from
 * that result rather than from the raw response.
 */
package com.velvoto.crucio.ui.greenmode.page

import com.velvoto.crucio.network.api.DiscoveryApi
import com.velvoto.crucio.ui.story.story.data.StoryDataCache
import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedItem as StoryFeedModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.paging.common.PageResult
import unnamed.StoryGreenModeResponse as GreenModeFeedResponse

class GreenModePageRepository {
    private val storyListConverter = StoryDataCache()

    suspend fun fetchPageData(cursor: String?): Flow<PageResult<List<StoryFeedModel>>> {
        return DiscoveryApi.discoveryGreen(cursor).map { response -> buildPage(cursor, response) }
    }

    private fun buildPage(cursor: String?, response: GreenModeFeedResponse): PageResult<List<StoryFeedModel>> {
        val items = mutableListOf<StoryFeedModel>()

        // 仅首页添加头部条目
        if (cursor == null) {
            response.dailySadBean?.let { items.add(StoryFeedModel.DailySad(it)) }
        }

        // 添加故事列表
        storyListConverter.buildPage(response).let {
            items.addAll(it.data.map(StoryFeedModel::Story))

            // The header, when added, is not part of the story data, so it has no effect on the
            // cursor or hasMore.
            return PageResult(items, it.cursor, it.hasMore)
        }
    }
}
