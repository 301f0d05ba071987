/*
 * Relays story picks and navigation requests to the activity as one-shot events. Each method
 * launches in viewModelScope so callers need not suspend; with no replay, an event emitted while
 * nobody collects is dropped.
 */
package com.velvoto.crucio.feature.moment.publish.story

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.CollectionBean
import unnamed.StoryComposite

class MomentEditorChooseStoryViewModel : ViewModel() {
    val storyCheckedFlow = MutableSharedFlow<StoryComposite?>()
    val morePageFlow = MutableSharedFlow<Int>()
    val storyChapterFlow = MutableSharedFlow<CollectionBean>()

    fun showMorePage(type: Int) {
        viewModelScope.launch {
            morePageFlow.emit(type)
        }
    }

    fun showStoryChapter(collectionBean: CollectionBean) {
        viewModelScope.launch {
            storyChapterFlow.emit(collectionBean)
        }
    }

    fun storyChecked(storyComposite: StoryComposite?) {
        viewModelScope.launch {
            storyCheckedFlow.emit(storyComposite)
        }
    }
}
