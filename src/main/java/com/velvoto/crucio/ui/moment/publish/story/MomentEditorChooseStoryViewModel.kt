/*
 * Relays chooser events (a checked story, a page type, a chapter collection) to observers through
 * three shared flows with no replay, so a value emitted while nothing collects is dropped.
 */
package com.velvoto.crucio.ui.moment.publish.story

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import unnamed.StoryComposite
import unnamed.StoryCollection
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class MomentEditorChooseStoryViewModel : ViewModel() {
    val storyFlow = MutableSharedFlow<StoryComposite>()
    val pageFlow = MutableSharedFlow<Int>()
    val chapterFlow = MutableSharedFlow<StoryCollection>()

    fun showMorePage(type: Int) {
        // Emitting inside viewModelScope lets non-suspending callers fire and forget.
        viewModelScope.launch {
            pageFlow.emit(type)
        }
    }

    fun showStoryChapter(collectionBean: StoryCollection) {
        viewModelScope.launch {
            chapterFlow.emit(collectionBean)
        }
    }

    fun storyChecked(storyComposite: StoryComposite) {
        viewModelScope.launch {
            storyFlow.emit(storyComposite)
        }
    }
}
