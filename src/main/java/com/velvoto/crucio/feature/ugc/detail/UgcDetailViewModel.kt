package com.velvoto.crucio.feature.ugc.detail

import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.viewmodel.global.UgcCollectionDeletedSyncViewModel
import com.velvoto.crucio.feature.ugc.viewmodel.UgcFinishViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import unnamed.ToastUtils

/**
 * 作品删除和下架功能
 */
fun UgcDetailViewModel.requestUgcCollectionDelete() {
    viewModelScope.launch {
        // flowOn(Dispatchers.IO) moves only the request upstream onto IO; onStart, onCompletion,
        // the error toast and collect stay on the viewModelScope dispatcher. onCompletion runs on
        // success, on error and on cancellation, so loading is always cleared.
        UgcApi.deleteCollection(repository.collectionUuid).flowOn(Dispatchers.IO)
            .onStart { setLoading(true) }
            .onCompletion { setLoading(false) }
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
            .onStart { setLoading(true) }
            .onCompletion { setLoading(false) }
            .catchApiErrorWith { ToastUtils.showToast(it) }
            .collect {
                // Offlining keeps the page open, unlike deletion, so the collection is reloaded to
                // show its new state. This runs only when the request emits a value without error.
                refreshCollection()
            }
    }
}

fun UgcDetailViewModel.requestUgcCollectionReOnline() {
    viewModelScope.launch {
        UgcApi.reOnlineCollection(repository.collectionUuid).flowOn(Dispatchers.IO)
            .onStart { setLoading(true) }
            .onCompletion { setLoading(false) }
            .catchApiErrorWith { ToastUtils.showToast(it) }
            .collect {
                // Same as offlining: refresh in place rather than closing the page.
                refreshCollection()
            }
    }
}
