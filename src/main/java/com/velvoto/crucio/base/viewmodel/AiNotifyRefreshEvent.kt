package com.velvoto.crucio.base.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.MainCoroutineScope

object AiNotifyRefreshEvent {
    private val refreshState = MutableStateFlow(false)

    val refreshing = refreshState.asStateFlow()

    fun consumed() {
        // The value is cleared at once so a following update() sees it; StateFlow skips
        // equal values.
        if (refreshState.value) {
            refreshState.value = false
        }
    }

    fun update() {
        if (!refreshState.value) {
            MainCoroutineScope.launch {
                refreshState.emit(true)
            }
        }
    }
}
