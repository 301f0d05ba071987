/*
 * Sends profile error messages to observers through a shared flow, emitting each one in a
 * coroutine launched in viewModelScope.
 */
package com.velvoto.crucio.feature.profile.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class ProfileViewModel: ViewModel() {
    /**
     * With no replay, a message emitted while no collector is active is lost.
     */
    private val errorEvents = MutableSharedFlow<String>()
    val events: SharedFlow<String> = errorEvents

    fun apiProfileDataChanged(errorMessage: String) {
        viewModelScope.launch {
            errorEvents.emit(errorMessage)
        }
    }
}
