package com.velvoto.crucio.feature.ugc.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.global.UgcCollectionDeletedSyncViewModel
import com.velvoto.crucio.feature.ugc.viewmodel.UgcFinishViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import unnamed.ToastUtils
import unnamed.UgcStoryBean

/**
 * The collection detail screen's state: the collection, its stories and the loading dialog. Its
 * requests (delete, offline, re-online, background, expediting, to-be-continued) are the extension
 * functions of this package; UgcDetailViewModel.2.kt repeats them as members calling the repository.
 */
class UgcDetailViewModel : ViewModel() {
    /**
     * Must be assigned before any refresh or request call, or the access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repository: UgcDetailRepository
    /**
     * These flows keep no replay or buffer, so a value emitted while nothing is collecting is
     * dropped, and emit suspends until every current collector has taken it.
     */
    val loadingDialogFlow = MutableSharedFlow<Boolean>()
    val collectionFlow = MutableSharedFlow<Unit>()
    val collectionPageFlow = MutableSharedFlow<Unit>()
    val storyFlow = MutableSharedFlow<UgcStoryBean>()
    val messageFlow = MutableSharedFlow<String>()
    /** The uuid of each story deleted from the collection. */
    val storyUuidEvents = MutableSharedFlow<String>()
    /** The collection uuid whose co-writer management the page opens. */
    val manageCollectionEvent = MutableSharedFlow<String>()

    /**
     * Launches its own coroutine, so callers never wait for collectors to receive the signal.
     */
    fun bindCollection() {
        viewModelScope.launch {
            collectionFlow.emit(Unit)
        }
    }

    /** The page's stories were loaded: the collection's views bind again, now with the story. */
    fun onStoriesLoaded() {
        bindCollection()
    }

    /** Asks the page to open the collection's co-writer management. */
    fun manageCollection() {
        viewModelScope.launch {
            manageCollectionEvent.emit(repository.collectionUuid)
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
            // flowOn moves only the upstream repository call to IO; the collect block stays on the
            // view model scope's dispatcher.
            repository.refreshUgcCollection().flowOn(Dispatchers.IO).catchApiErrorWith {
                ToastUtils.showToast(it)
            }.collect {
                bindCollection()
            }
        }
    }

    fun refreshUgcStory(ucgStoryUuid: String) {
        viewModelScope.launch {
            repository.refreshUgcStory(ucgStoryUuid).flowOn(Dispatchers.IO).catchApiError().collect {
                bindCollection()
                storyFlow.emit(it)
            }
        }
    }

    /**
     * The collection menu's own action (SketchStyleMenu id 2, "重新上线"): puts the collection back
     * online, as the menu's other handler (CollectionReOnlineHelper) does.
     */
    fun onCollectionAction() = requestUgcCollectionReOnline()

    /** The story menu's own action (SketchStyleMenu id 4, "删除背景"): clears the story's background. */
    fun onStoryAction(storyUuid: String) {
        viewModelScope.launch {
            requestUgcStoryBackgroundDelete(storyUuid)
        }
    }

    /**
     * The detail page's confirmation dialog (its positive button, DialogClickHandler 14): removes
     * the collection, as the page's remove dialog does in the other generation of the page.
     */
    fun confirm() = requestUgcCollectionDelete()

    /**
     * The collection menu's special unlock, once confirmed: asks the server to enable it on the
     * collection, then reloads the collection, as the profit lock switch does. A failed call is
     * toasted and changes nothing.
     */
    fun enableSpecialUnlock() {
        viewModelScope.launch {
            UgcApi.updateCollectionSpecialUnlock(repository.collectionUuid, true)
                .flowOn(Dispatchers.IO)
                .onStart { loadingDialogVisible(true) }
                .onCompletion { loadingDialogVisible(false) }
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect { refreshUgcCollection() }
        }
    }

    fun requestQuitCowriting() {
        viewModelScope.launch {
            // collectionUuid is read when this runs, not when the flow is collected.
            UgcApi.quitCowriting(repository.collectionUuid).flowOn(Dispatchers.IO).catchApiErrorWith {
                ToastUtils.showToast(it)
            }.collect {
                UgcFinishViewModel.finish()
            }
        }
    }
}

/**
 * 作品删除和下架功能
 */
fun UgcDetailViewModel.requestUgcCollectionDelete() {
    viewModelScope.launch {
        // flowOn(Dispatchers.IO) moves only the request upstream onto IO; onStart, onCompletion,
        // the error toast and collect stay on the viewModelScope dispatcher. onCompletion runs on
        // success, on error and on cancellation, so loading is always cleared.
        UgcApi.deleteCollection(repository.collectionUuid).flowOn(Dispatchers.IO)
            .onStart { loadingDialogVisible(true) }
            .onCompletion { loadingDialogVisible(false) }
            .catchApiErrorWith { ToastUtils.showToast(it) }
            .collect {
                // 通知删除成功
                UgcCollectionDeletedSyncViewModel.add(repository.collectionUuid)
                // 关闭页面
                UgcFinishViewModel.finish()
            }
    }
}

fun UgcDetailViewModel.requestUgcCollectionOffline() {
    viewModelScope.launch {
        UgcApi.offlineCollection(repository.collectionUuid).flowOn(Dispatchers.IO)
            .onStart { loadingDialogVisible(true) }
            .onCompletion { loadingDialogVisible(false) }
            .catchApiErrorWith { ToastUtils.showToast(it) }
            .collect {
                // Offlining keeps the page open, unlike deletion, so the collection is reloaded to
                // show its new state. This runs only when the request emits a value without error.
                refreshUgcCollection()
            }
    }
}

fun UgcDetailViewModel.requestUgcCollectionReOnline() {
    viewModelScope.launch {
        UgcApi.reonlineCollection(repository.collectionUuid).flowOn(Dispatchers.IO)
            .onStart { loadingDialogVisible(true) }
            .onCompletion { loadingDialogVisible(false) }
            .catchApiErrorWith { ToastUtils.showToast(it) }
            .collect {
                // Same as offlining: refresh in place rather than closing the page.
                refreshUgcCollection()
            }
    }
}
