package com.velvoto.crucio.base.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.MainCoroutineScope

object AiNotifyRefreshEvent {
    private val refreshState = MutableStateFlow(false)

    val refreshing = refreshState.asStateFlow()

    fun consumed() {
        // The value is checked now, but the emit runs later on the main scope; StateFlow skips
        // equal values.
        if (refreshState.value) {
            MainCoroutineScope.launch {
                refreshState.emit(false)
            }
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
