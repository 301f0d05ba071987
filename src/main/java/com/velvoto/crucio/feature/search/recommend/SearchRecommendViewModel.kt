/*
 * Holds the recommendation page's state as LiveData lists. Each list starts empty, so observers
 * get a non-null list before any response arrives.
 */
package com.velvoto.crucio.feature.search.recommend

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import unnamed.HotTagModel
import unnamed.IconTextActionBean
import unnamed.StoryComposite

class SearchRecommendViewModel : ViewModel() {
    val topSearches: MutableLiveData<List<HotTagModel>> = MutableLiveData(emptyList())
    /**
     * History rows are SearchRecommendHistoryMapper items, not the plain keyword strings that the
     * repository saves.
     */
    val historyItems: MutableLiveData<List<SearchRecommendHistoryMapper>> = MutableLiveData(emptyList())
    val suggestions: MutableLiveData<List<StoryComposite>> = MutableLiveData(emptyList())

    /** The hot search keywords the keyword tab lists (the response's top_searches). */
    val hotKeywords: MutableLiveData<List<IconTextActionBean>> = MutableLiveData(emptyList())
}
