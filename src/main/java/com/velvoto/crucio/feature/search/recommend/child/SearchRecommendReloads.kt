package com.velvoto.crucio.feature.search.recommend.child

import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.feature.search.recommend.SearchRecommendRepository
import com.velvoto.crucio.feature.search.recommend.SearchRecommendViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * The hot story tab's reloads on the activity's REFRESH_ALL signal. Each refetches the top-search
 * response (/v10/search/top) through a SearchRecommendRepository, whose collector refills its lists,
 * and posts the reloaded lists to the activity-scoped view model the tabs observe.
 */

/** Reloads the hot stories (the response's hot_story_uuids) into suggestions. */
fun SearchRecommendViewModel.loadHotStories() {
    reloadTopSearch { repository -> suggestions.value = repository.suggestions.toList() }
}

/** Reloads the ranking lists (bills): the hot keywords (top_searches) and the hot tags (hot_tags). */
fun SearchRecommendViewModel.loadBills() {
    reloadTopSearch { repository ->
        hotKeywords.value = repository.historyKeywords.toList()
        topSearches.value = repository.topSearches.toList()
    }
}

/** Errors are printed and swallowed, so the lists keep what they showed. */
private fun SearchRecommendViewModel.reloadTopSearch(onLoaded: (SearchRecommendRepository) -> Unit) {
    val repository = SearchRecommendRepository()
    viewModelScope.launch {
        repository.fetchTopSearch().flowOn(Dispatchers.IO).catch { error ->
            error.printStackTrace()
        }.collect { onLoaded(repository) }
    }
}
