/*
 * Turns a process-wide finish event into a per-ViewModel flow that replays true to late
 * collectors.
 */
package com.velvoto.crucio.feature.ugc.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import unnamed.MainCoroutineScope

class UgcFinishViewModel : ViewModel() {
    /**
     * One replay slot with DROP_OLDEST means emit never suspends and a collector arriving later
     * still sees true.
     */
    val finishedFlow = MutableSharedFlow<Boolean>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        viewModelScope.launch {
            finishEvent
                .collect {
                    finishedFlow.emit(true)
                }
        }
    }

    companion object {
        /**
         * Shared by every instance; without replay, a finish() made while no instance collects is
         * lost.
         */
        private val finishEvent = MutableSharedFlow<Unit>()

        fun finish() {
            MainCoroutineScope.launch {
                finishEvent.emit(Unit)
            }
        }
    }
}
