package com.velvoto.crucio.feature.search.recommend

import com.velvoto.crucio.api.SearchApi
import kotlinx.coroutines.flow.Flow
import java.io.File
import java.util.Collections
import unnamed.AppFileDirs
import unnamed.HotTagModel
import unnamed.StoryComposite
import unnamed.TopSearchResponse

class SearchRecommendRepository {
    /**
     * These lists are synchronized because the collector clears and refills them from whichever
     * coroutine collects the flow.
     */
    val topSearches: MutableList<HotTagModel> = Collections.synchronizedList(mutableListOf())
    val historyKeywords: MutableList<Any> = Collections.synchronizedList(mutableListOf())
    val suggestions: MutableList<StoryComposite> = Collections.synchronizedList(mutableListOf())
    val hotKeywords: MutableList<Any> = Collections.synchronizedList(mutableListOf())

    val historyFile: File = File(AppFileDirs.InternalFile.ApiDir.getApiDir(), "search_history")

    /**
     * The repository lists are refilled only as each response of the returned flow is collected.
     */
    suspend fun fetchTopSearch(): Flow<TopSearchResponse> {
        return SearchRecommendFlow(SearchApi.topList(), this)
    }

    companion object
}
