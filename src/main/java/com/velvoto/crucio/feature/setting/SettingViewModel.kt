/*
 * Holds the settings screen's cache size text and the jobs that compute or clear it, and emits one
 * event at creation; the cache helpers write cacheSizeState while readers use cacheSizeFlow.
 */
package com.velvoto.crucio.feature.setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SettingViewModel : ViewModel() {
    // 计算缓存协程
    var computerCacheJob: Job? = null

    // 删除缓存协程
    var cleanCacheJob: Job? = null

    /**
     * Empty until the first computation or clean finishes.
     */
    val cacheSizeState = MutableStateFlow("")
    val cacheSizeFlow: StateFlow<String> = cacheSizeState.asStateFlow()

    /**
     * With replay 1, a collector subscribing after init's emission still gets that event.
     */
    val eventFlow = MutableSharedFlow<Unit>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    init {
        viewModelScope.launch {
            eventFlow.emit(Unit)
        }
    }
}
