package com.velvoto.crucio.feature.decoration.store.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velvoto.crucio.api.DecorationApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import unnamed.DecorationTypeResponse
import unnamed.DecorationComposite
import unnamed.DecorationItemBean

/**
 * Shared state for the decoration store screens, each part exposed as its own LiveData so
 * observers react to one kind of change at a time.
 */
class DecorationStoreViewModel : ViewModel() {
    /**
     * The decoration picked on the current page (the pages write it, the bottom bar shows it).
     */
    val decorationsLiveData = MutableLiveData<DecorationComposite?>()

    /**
     * The uuids of the decorations the user owns (DecorationComposite.updateAvailability reads them).
     */
    val ownedLiveData = MutableLiveData<List<String>?>()
    /**
     * Null when nothing is equipped.
     */
    val equippedLiveData = MutableLiveData<String?>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<String>()
    val refreshLiveData = MutableLiveData<Unit>()

    /**
     * The item last unlocked in the obtain dialog.
     */
    val unlockLiveData = MutableLiveData<DecorationItemBean>()

    /**
     * The avatar page's name for the picked decoration; the same LiveData as decorationsLiveData.
     */
    val selectedDecoration: MutableLiveData<DecorationComposite?> get() = decorationsLiveData

    /**
     * The store's decoration types (one tab each). loadingLiveData is true while the request runs,
     * and a failure posts its message to errorLiveData.
     */
    suspend fun fetchData(): Flow<DecorationTypeResponse> = DecorationApi.decorationTypes()
        .flowOn(Dispatchers.IO)
        .onStart { loadingLiveData.value = true }
        .onCompletion { loadingLiveData.value = false }
        .catchApiErrorWith { errorLiveData.value = it }
}
