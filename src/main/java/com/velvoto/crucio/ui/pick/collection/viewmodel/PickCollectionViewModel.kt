/*
 * Passes the collection and the current user's ranking from loaders to the screen through two
 * shared flows. Each update is emitted in its own viewModelScope coroutine. The flows keep no
 * replay, so a value emitted before anything collects is not delivered to later collectors.
 */
package com.velvoto.crucio.ui.pick.collection.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.StoryCollection
import unnamed.PickCollectionCurrentUserModel

class PickCollectionViewModel: ViewModel() {
    private val collectionFlow = MutableSharedFlow<StoryCollection>()
    /**
     * Nullable so that "no ranking" can be emitted; PickCollectionBottomComponent.bindModel
     * handles null.
     */
    private val currentUserModelFlow = MutableSharedFlow<PickCollectionCurrentUserModel?>()

    fun getCollectionFlow() = collectionFlow
    fun getCurrentUserModelFlow() = currentUserModelFlow

    fun updateCollection(collectionBean: StoryCollection) {
        // With no buffer, emit suspends until every subscriber takes the value, so it is launched
        // here rather than suspending the caller.
        viewModelScope.launch {
            collectionFlow.emit(collectionBean)
        }
    }

    fun updateCurrentUserModel(pickCollectionCurrentUserModel: PickCollectionCurrentUserModel?) {
        viewModelScope.launch {
            currentUserModelFlow.emit(pickCollectionCurrentUserModel)
        }
    }

}
