/*
 * Holds a submission step number as LiveData and a shared flow that fires a Unit event on demand.
 */
package com.velvoto.crucio.feature.ugc.submit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class UgcSubmitViewModel : ViewModel() {
    val submitState = MutableLiveData<Int>()
    val expeditingFlow = MutableSharedFlow<Unit>()

    /**
     * With no replay or buffer, the emit waits for current collectors and is lost when none are
     * subscribed.
     */
    fun expeditingSubmit() {
        viewModelScope.launch {
            expeditingFlow.emit(Unit)
        }
    }
}
