/*
 * Turns one-off change signals from the story screen into derived change flags that the UI can
 * observe. A change to apiStoryBasisChanged sets storyCompositeChanged, and that in turn sets
 * collectionSubscribeChanged, so one basis update reaches both. A change to apiCollectionChanged
 * sets both collectionSeriesChanged and discussDataChanged. The remaining fields have no sources
 * here and are set directly by their users.
 */
package com.velvoto.crucio.ui.videostory.story

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velvoto.crucio.lifecycle.DefaultValueLiveData
import com.velvoto.crucio.lifecycle.SingleLiveEvent

class VideoStoryViewModel : ViewModel() {

    val storyCompositeChanged = MediatorLiveData<Boolean>()

    val apiStoryBasisChanged = MutableLiveData(false)
    val apiCollectionChanged = MutableLiveData(false)

    val collectionSubscribeChanged = MediatorLiveData<Boolean>()
    val collectionStoryEnterCompleted = DefaultValueLiveData(false)

    val discussDataChanged = MediatorLiveData<Boolean>()
    val newDiscussionChanged = MutableLiveData(false)

    val collectionSeriesChanged = MediatorLiveData<Boolean>()

    val relativeStoryDataChanged = MediatorLiveData<Boolean>()

    val unlockStoryRefreshChanged = SingleLiveEvent<Unit>()

    /**
     * Each mediator forwards only while it has an active observer. The lambdas ignore the source
     * value, so even the initial false of a source makes its mediator emit true once that mediator
     * becomes active.
     */
    init {
        storyCompositeChanged.addSource(apiStoryBasisChanged) {
            storyCompositeChanged.value = true
        }
        collectionSubscribeChanged.addSource(storyCompositeChanged) {
            collectionSubscribeChanged.value = true
        }
        collectionSeriesChanged.addSource(apiCollectionChanged) {
            collectionSeriesChanged.value = true
        }
        discussDataChanged.addSource(apiCollectionChanged) {
            discussDataChanged.value = true
        }
    }
}
