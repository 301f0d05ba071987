/*
 * Turns calls from the screens into one-shot events on two shared flows. Each emit runs in a
 * coroutine because emitting suspends.
 */
package com.velvoto.crucio.feature.greenmode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class GreenModeViewModel : ViewModel() {
    /**
     * The value is either the newly confirmed password or null.
     */
    val jumpToHomeEvents = MutableSharedFlow<String?>()
    val passwordConfirmEvents = MutableSharedFlow<String>()

    fun jumpToHome(youngModePassword: String?) {
        viewModelScope.launch {
            jumpToHomeEvents.emit(youngModePassword)
        }
    }

    fun showPasswordConfirm(password: String) {
        viewModelScope.launch {
            passwordConfirmEvents.emit(password)
        }
    }
}
