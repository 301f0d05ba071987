package com.velvoto.crucio.feature.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class SearchViewModel: ViewModel(){
    val pageLiveData = MutableLiveData<String?>()
    val resultLiveData = MutableLiveData<String?>()
    val tabEvents = MutableSharedFlow<Int>()


    /**
     * Searches [keyword] with the search page's own submit steps (SearchActivity.submitQuery): a new
     * keyword becomes the page keyword; the same keyword again clears the result text.
     */
    fun search(keyword: String) {
        if (pageLiveData.value != keyword) {
            pageLiveData.value = keyword
        } else {
            resultLiveData.value = ""
        }
    }

    /**
     * tabEvents has no replay or buffer, so an index emitted while nothing collects is dropped.
     */
    fun changeTabEvent(int: Int) {
        viewModelScope.launch {
            tabEvents.emit(int)
        }
    }
}
