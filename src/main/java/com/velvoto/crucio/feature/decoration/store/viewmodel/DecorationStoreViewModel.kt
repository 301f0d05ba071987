package com.velvoto.crucio.feature.decoration.store.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared state for the decoration store screens, each part exposed as its own LiveData so
 * observers react to one kind of change at a time.
 */
class DecorationStoreViewModel : ViewModel() {
    val decorationsLiveData = MutableLiveData<List<DecorationStoreDecoration>>()
    val ownedLiveData = MutableLiveData<List<DecorationUserDecoration>>()
    /**
     * Null when nothing is equipped.
     */
    val equippedLiveData = MutableLiveData<EquippedUserDecoration?>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<String>()
    val refreshLiveData = MutableLiveData<Unit>()
}
