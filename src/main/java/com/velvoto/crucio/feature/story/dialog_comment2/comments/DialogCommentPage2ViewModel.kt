package com.velvoto.crucio.feature.story.dialog_comment2.comments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.DialogApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.DialogCommentCounts
import unnamed.ToastUtils

class DialogCommentPage2ViewModel : ViewModel() {
    companion object {}

    fun removeComment(commentUuid: String, successCallback: (DialogCommentCounts) -> Unit) {
        viewModelScope.launch {
            // flowOn(Dispatchers.IO) moves only the request and the map upstream onto IO;
            // catching, collecting and both callbacks stay on the viewModelScope dispatcher.
            DialogApi.removeComment(commentUuid)
                .map { response -> response.commentCounts }
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { message -> ToastUtils.showToast(message) }
                .collect { commentCounts ->
                    onRemoveComment(commentCounts, commentUuid)
                    // Runs only for counts that reach collect; an API error is shown as a toast,
                    // and the callback is skipped.
                    successCallback(commentCounts)
                }
        }
    }
}
