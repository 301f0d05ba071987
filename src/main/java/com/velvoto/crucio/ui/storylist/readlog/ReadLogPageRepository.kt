package com.velvoto.crucio.ui.storylist.readlog

import unnamed.StoryComposite
import com.velvoto.crucio.network.api.ProfileApi
import com.velvoto.crucio.ui.story.story.data.StoryDataCache
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.paging.common.PageResult

class ReadLogPageRepository {

    private val dataSource = StoryDataCache()

    /**
     * Every page emitted by profileReadLog is mapped through buildPage on this repository's own
     * StoryDataCache.
     */
    suspend fun getPageData(cursor: String?): Flow<PageResult<List<StoryComposite>>> {
        return ProfileApi.profileReadLog(cursor).map(dataSource::buildPage)
    }
}
