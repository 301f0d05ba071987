/*
 * Passes a dialog's result, a story id paired with a new collection, to collectors through a
 * shared flow, emitting it from the view model's coroutine scope.
 */
package com.velvoto.crucio.ui.ugc.viewmodel

import unnamed.UgcCollection
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class UgcCollectionToBeContinueViewModel: ViewModel() {
    /**
     * With no replay or buffer, a result emitted while nothing collects is lost.
     */
    val resultFlow = MutableSharedFlow<DialogToBeContinueResult>()

    fun emitResult(value: DialogToBeContinueResult) {
        // The emit is launched because it suspends, which lets callers that are not coroutines use
        // this method.
        viewModelScope.launch {
            resultFlow.emit(value)
        }
    }

    data class DialogToBeContinueResult(
        val ugcStoryUuid: String,
        val newUgcCollection: UgcCollection
    )
}
