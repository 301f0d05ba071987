/*
 * Backs a UGC collection detail screen: every method launches a coroutine in viewModelScope, and
 * outcomes reach the screen as events on the shared flows. Upstream network work runs on
 * Dispatchers.IO through flowOn, while collection stays on the scope's dispatcher. repository must
 * be assigned before any method that reads it runs, or the lateinit access throws. A successful
 * story refresh signals collectionFlow before it emits the story on storyFlow.
 */
package com.velvoto.crucio.feature.ugc.detail

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.feature.ugc.viewmodel.UgcFinishViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.ToastUtils
import unnamed.UgcStoryBean

class UgcDetailViewModel : ViewModel() {
    lateinit var repository: UgcDetailRepository
    /**
     * With default MutableSharedFlow settings there is no replay and no buffer, so an event
     * emitted while nothing is collecting is dropped.
     */
    val loadingDialogFlow = MutableSharedFlow<Boolean>()
    val collectionFlow = MutableSharedFlow<Unit>()
    val collectionPageFlow = MutableSharedFlow<Unit>()
    val storyFlow = MutableSharedFlow<UgcStoryBean>()
    val messageFlow = MutableSharedFlow<String>()

    fun bindCollection() {
        viewModelScope.launch {
            collectionFlow.emit(Unit)
        }
    }

    fun loadingDialogVisible(visible: Boolean) {
        viewModelScope.launch {
            loadingDialogFlow.emit(visible)
        }
    }

    fun refreshCollectionPage() {
        viewModelScope.launch {
            collectionPageFlow.emit(Unit)
        }
    }

    fun refreshUgcCollection() {
        viewModelScope.launch {
            // The catchApiErrorWith handler shows its argument as a toast; on success the emitted
            // value is ignored and only collectionFlow is signalled.
            repository.refreshUgcCollection().flowOn(Dispatchers.IO).catchApiErrorWith {
                ToastUtils.showToast(it)
            }.collect {
                bindCollection()
            }
        }
    }

    fun refreshUgcStory(ucgStoryUuid: String) {
        viewModelScope.launch {
            // catchApiError is used without a handler here, so no toast is shown from this call.
            repository.refreshUgcStory(ucgStoryUuid).flowOn(Dispatchers.IO).catchApiError().collect {
                bindCollection()
                storyFlow.emit(it)
            }
        }
    }

    fun requestQuitCowriting() {
        viewModelScope.launch {
            // The call goes straight to UgcApi, with only the collection UUID taken from the
            // repository; each value it emits triggers UgcFinishViewModel.finish().
            UgcApi.quitCowriting(repository.collectionUuid).flowOn(Dispatchers.IO).catchApiErrorWith {
                ToastUtils.showToast(it)
            }.collect {
                UgcFinishViewModel.finish()
            }
        }
    }

    fun requestUgcCollectionDelete() {
        viewModelScope.launch {
            // Any result handling is left to the repository; this method emits nothing itself.
            repository.requestUgcCollectionDelete()
        }
    }

    fun requestUgcCollectionOffline() {
        viewModelScope.launch {
            repository.requestUgcCollectionOffline()
        }
    }

    fun requestUgcCollectionReOnline() {
        viewModelScope.launch {
            repository.requestUgcCollectionReOnline()
        }
    }

    fun requestUgcStoryBackgroundDelete(uuid: String) {
        viewModelScope.launch {
            repository.requestUgcStoryBackgroundDelete(uuid)
        }
    }

    fun requestUgcStoryBackgroundUpdate(uuid: String, uri: Uri?) {
        viewModelScope.launch {
            repository.requestUgcStoryBackgroundUpdate(uuid, uri)
        }
    }

    fun requestUgcStoryExpediting(uuid: String) {
        viewModelScope.launch {
            repository.requestUgcStoryExpediting(uuid)
        }
    }

    fun toggleToBeContinued() {
        viewModelScope.launch {
            repository.toggleToBeContinued()
        }
    }
}
