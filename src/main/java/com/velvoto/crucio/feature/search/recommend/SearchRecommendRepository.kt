/*
 * Holds the search page's shared recommendation lists and the keyword history saved on the device.
 * fetchTopSearch returns a flow that refills the four lists as each response arrives. The history
 * methods take the current keyword list, return the new one and write it to a file as a JSON
 * string array, working on the IO dispatcher. They keep no copy of the list, so the caller must
 * pass the list it got back into the next call.
 */
package com.velvoto.crucio.feature.search.recommend

import com.velvoto.crucio.api.SearchApi
import kotlinx.coroutines.flow.Flow
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import unnamed.JsonHolder
import java.util.Collections
import unnamed.AppFileDirs
import unnamed.HotTagModel
import unnamed.IconTextActionBean
import unnamed.OpSlot2Bean
import unnamed.StoryComposite
import unnamed.TopSearchResponse

class SearchRecommendRepository {
    val topSearches: MutableList<HotTagModel> = Collections.synchronizedList(mutableListOf())
    val historyKeywords: MutableList<IconTextActionBean> = Collections.synchronizedList(mutableListOf())
    val suggestions: MutableList<StoryComposite> = Collections.synchronizedList(mutableListOf())
    val hotKeywords: MutableList<OpSlot2Bean> = Collections.synchronizedList(mutableListOf())

    /**
     * There is a single history file; once it is deleted, loadLocalHistory falls into its catch
     * and returns an empty history.
     */
    val historyFile: File = File(AppFileDirs.InternalFile.ApiDir.getApiDir(), "search_history")

    suspend fun fetchTopSearch(): Flow<TopSearchResponse> {
        return SearchRecommendFlow(SearchApi.topList(), this)
    }

    /** The saved keywords, newest first; a missing or unreadable file gives an empty history. */
    suspend fun loadLocalHistory(): List<String> = withContext(Dispatchers.IO) {
        try {
            JsonHolder.json.decodeFromString(ListSerializer(String.serializer()), historyFile.readText())
        } catch (e: Throwable) {
            emptyList()
        }
    }

    /** Puts the keyword first (once), keeps the newest 10 and saves them. */
    suspend fun addHistory(list: List<String>, keyword: String?): List<String> = withContext(Dispatchers.IO) {
        // A null keyword returns the given list unchanged and leaves the file untouched.
        if (keyword == null) return@withContext list
        // Example: with [a, b, c] and keyword b the result is [b, a, c]. When a new keyword
        // arrives and 10 are already stored, the oldest one drops off the end.
        val result = (listOf(keyword) + list.filterNot { it == keyword }).take(SEARCH_HISTORY_COUNT)
        saveHistory(result)
        result
    }

    /** Drops the keyword and saves the rest. */
    suspend fun removeHistory(list: List<String>, keyword: String): List<String> = withContext(Dispatchers.IO) {
        val result = list.filterNot { it == keyword }
        saveHistory(result)
        result
    }

    /** Deletes the saved history. */
    suspend fun removeAllHistory(): List<String> = withContext(Dispatchers.IO) {
        // The delete result is ignored; callers rely on the returned empty list.
        historyFile.delete()
        emptyList()
    }

    private fun saveHistory(keywords: List<String>) {
        historyFile.writeText(JsonHolder.json.encodeToString(ListSerializer(String.serializer()), keywords))
    }

    companion object {
        private const val SEARCH_HISTORY_COUNT = 10
    }
}
