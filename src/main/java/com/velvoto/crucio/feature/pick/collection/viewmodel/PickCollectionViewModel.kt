/*
 * Relays collection updates and the current user's model to collectors through two shared flows,
 * launching one emit per update in viewModelScope.
 */
package com.velvoto.crucio.feature.pick.collection.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.Collection2
import unnamed.PickCollectionCurrentUserModel

class PickCollectionViewModel : ViewModel() {
    /**
     * With no replay or buffer, each emit waits for current collectors, and values emitted while
     * nothing collects are lost.
     */
    val currentUserModelFlow = MutableSharedFlow<PickCollectionCurrentUserModel>()
    val collectionFlow = MutableSharedFlow<Collection2>()

    fun updateCollection(collectionBean: Collection2) {
        viewModelScope.launch {
            collectionFlow.emit(collectionBean)
        }
    }

    fun updateCurrentUserModel(pickCollectionCurrentUserModel: PickCollectionCurrentUserModel) {
        viewModelScope.launch {
            currentUserModelFlow.emit(pickCollectionCurrentUserModel)
        }
    }
}
