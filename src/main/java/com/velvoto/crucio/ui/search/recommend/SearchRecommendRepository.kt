/*
 * Keeps the search screen's recommendations and the local keyword history. History is a JSON
 * string array in a cache file, read and rewritten on the IO dispatcher; the history methods take
 * the caller's list and return the new one. fetchTopSearch makes each network response refill the
 * four public lists before passing it on.
 */
package com.velvoto.crucio.ui.search.recommend

import banner.model.Promotion
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.network.api.SearchApi
import unnamed.StoryComposite
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import unnamed.HotTagModel
import app.storage.AppStorage
import util.FileUtils
import popup.model.ButtonInfo
import unnamed.TopSearchResponse

class SearchRecommendRepository {
    companion object {
        private const val SEARCH_HISTORY_COUNT = 10
    }

    val topSearches: MutableList<ButtonInfo> = Collections.synchronizedList(ArrayList())
    val hotTags: MutableList<HotTagModel> = Collections.synchronizedList(ArrayList())
    val hotStories: MutableList<StoryComposite> = Collections.synchronizedList(ArrayList())
    val banners: MutableList<Promotion> = Collections.synchronizedList(ArrayList())
    private val historyFile = AppStorage.InternalFile.ApiCache.searchHistoryFile

    suspend fun loadLocalHistory(): List<String> = withContext(Dispatchers.IO) {
        val cache = try {
            // A missing or unparseable file, or a null from either step, is caught and yields an
            // empty list.
            val content = requireNotNull(FileUtils.readString(historyFile))
            requireNotNull(JSON.parseArray(content, String::class.java))
        } catch (e: Throwable) {
            emptyList()
        }

        cache
    }

    suspend fun addHistory(keyword: String, list: MutableList<String>): List<String> = withContext(Dispatchers.IO) {
        // Removing earlier copies keeps keywords unique and moves a repeat to the front; the
        // passed list is changed in place but not trimmed.
        list.removeAll { it == keyword }
        list.add(0, keyword)

        // Example: ten saved keywords plus a new one give eleven; take keeps the newest ten, and
        // only those are written and returned.
        val result = list.take(SEARCH_HISTORY_COUNT)

        FileUtils.writeString(JSON.toJSONString(result), historyFile)
        result
    }

    suspend fun removeHistory(keyword: String, list: MutableList<String>): MutableList<String> = withContext(Dispatchers.IO) {
        list.removeAll { it == keyword }

        FileUtils.writeString(JSON.toJSONString(list), historyFile)
        list
    }

    suspend fun removeAllHistory(): List<String> = withContext(Dispatchers.IO) {
        try {
            // A failed delete is only logged; callers still get an empty list.
            FileUtils.delete(historyFile)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        emptyList()
    }

    suspend fun fetchTopSearch(): Flow<TopSearchResponse> {
        // Runs once per response, and only while the flow is collected.
        return SearchApi.getTopSearches().map { response ->
            updateFromResponse(response)
        }
    }

    // Replaces the cached recommendation lists with the content of the response
    private fun updateFromResponse(response: TopSearchResponse): TopSearchResponse {
        hotTags.clear()
        hotStories.clear()
        topSearches.clear()
        banners.clear()

        // Lookup maps by uuid; with duplicate uuids the last item wins.
        val storyMaps = response.stories.associateBy { story -> story.uuid }
        val xStoryMaps = response.xstories.associateBy { xStory -> xStory.uuid }
        val collectionMaps = response.collections.associateBy { collection -> collection.uuid }
        val userMaps = response.users.associateBy { user -> user.uuid }

        topSearches.addAll(response.topSearches)

        val hotStories = mutableListOf<StoryComposite>()
        response.hotStoryUuids.forEach { uuid ->
            StoryComposite.create(uuid, storyMaps, xStoryMaps, collectionMaps, userMaps)?.let {
                hotStories.add(it)
            }
        }
        this.hotStories.addAll(hotStories)

        val hotTags = mutableListOf<HotTagModel>()
        response.hotTags.forEach {
            // A tag with no entry in hotTagInfos is paired with null.
            val hotTagInfo = response.hotTagInfos[it.uuid]
            hotTags.add(HotTagModel(it, hotTagInfo))
        }
        this.hotTags.addAll(hotTags)

        this.banners.addAll(response.bannerOpSlots)

        return response
    }
}
