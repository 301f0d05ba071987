/*
 * Holds a one-slot replaying event flow; the emit in init means a first collector gets an event at
 * once.
 */
package com.velvoto.crucio.feature.setting.preferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class PreferencesSettingAutoReadViewModel : ViewModel() {
    /**
     * DROP_OLDEST keeps only the newest event, so emitters never wait.
     */
    val eventFlow = MutableSharedFlow<Unit>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        viewModelScope.launch {
            eventFlow.emit(Unit)
        }
    }
}
