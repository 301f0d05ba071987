/*
 * Holds observable top searches, hot stories and hot tags for the search recommendation screen;
 * each starts as an empty list, never null.
 */
package com.velvoto.crucio.ui.search.recommend

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import unnamed.StoryComposite
import unnamed.HotTagModel
import popup.model.ButtonInfo

class SearchRecommendViewModel : ViewModel() {
    val topSearches = MutableLiveData<List<ButtonInfo>>(emptyList())
    val hotStories = MutableLiveData<List<StoryComposite>>(emptyList())
    val hotTags = MutableLiveData<List<HotTagModel>>(emptyList())
}
