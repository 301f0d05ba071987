/*
 * Extension on UgcDetailViewModel that runs repository.toggleToBeContinued on the IO dispatcher
 * within viewModelScope. It shows a loading dialog while the flow runs, toasts API error messages
 * and calls bindCollection for each emitted value.
 */
package com.velvoto.crucio.feature.ugc.detail

import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import unnamed.ToastUtils

private fun showMessage(message: String) {
    ToastUtils.showToast(message)
}

internal fun UgcDetailViewModel.toggleToBeContinued() {
    viewModelScope.launch {
        repository.toggleToBeContinued()
            .flowOn(Dispatchers.IO)
            .onStart {
                // The dialog is hidden by onCompletion, which runs whether the flow finishes,
                // fails or is cancelled.
                loadingDialogVisible(true)
            }
            .onCompletion { loadingDialogVisible(false) }
            .catchApiErrorWith { showMessage(it) }
            .collect {
                bindCollection()
            }
    }
}
