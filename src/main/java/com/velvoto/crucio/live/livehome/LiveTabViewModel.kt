/*
 * Holds the live tab's screen state and relays user actions as events. refresh, createLiveSession
 * and createRoom each launch a coroutine that emits onto a shared flow for outside collectors.
 * updateMiscInfo fetches info from LiveUserApi on the IO dispatcher and writes the outcome into
 * stateFlow, which starts Idle and becomes Data or Error. getCurrentInfo reads the latest info
 * back from whichever state is current.
 */
package com.velvoto.crucio.live.livehome

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.live.network.api.LiveUserApi
import com.velvoto.crucio.network.exception.handleApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.room.Channel as LiveRoom
import livemodel.LiveSessionInfo

class LiveTabViewModel : ViewModel() {
    sealed class ViewState {
        data object Idle : ViewState() {
            override fun toString(): String = "Idle"
        }

        data class Error(
            val info: LiveSessionInfo?,
        ) : ViewState()

        data class Data(
            val info: LiveSessionInfo,
        ) : ViewState()
    }


    /**
     * With no replay or buffer, each emit waits for active collectors, and a value emitted while
     * none are subscribed is dropped.
     */
    val tabIdFlow: MutableSharedFlow<String> = MutableSharedFlow()
    val stateFlow: MutableStateFlow<ViewState> = MutableStateFlow(ViewState.Idle)
    val refreshFlow: MutableSharedFlow<Unit> = MutableSharedFlow()
    val roomFlow: MutableSharedFlow<LiveRoom> = MutableSharedFlow()

    fun refresh(tabId: String) {
        viewModelScope.launch {
            tabIdFlow.emit(tabId)
        }
    }

    fun createLiveSession(room: LiveRoom) {
        viewModelScope.launch {
            roomFlow.emit(room)
        }
    }

    fun createRoom() {
        viewModelScope.launch {
            refreshFlow.emit(Unit)
        }
    }

    fun getCurrentInfo(): LiveSessionInfo? = when (val currentState = stateFlow.value) {
        is ViewState.Idle -> null
        is ViewState.Error -> currentState.info
        is ViewState.Data -> currentState.info
    }

    fun updateMiscInfo() {
        viewModelScope.launch {
            val infoState = LiveUserApi.miscInfo()
                .flowOn(Dispatchers.IO)
                .handleApiError {
                    // Keep the last known info when switching to the error state
                    viewModelScope.launch {
                        val oldValue = stateFlow.value
                        // Idle carries no info, so a failure before any success yields
                        // Error(null), while a repeated failure keeps the info the earlier Error
                        // held.
                        val oldInfo = when (oldValue) {
                            is ViewState.Data -> oldValue.info
                            is ViewState.Error -> oldValue.info
                            else -> null
                        }
                        stateFlow.emit(ViewState.Error(oldInfo))
                    }
                }

            // Each received info replaces the state with Data through its own launched coroutine.
            infoState.collect { info ->
                viewModelScope.launch {
                    stateFlow.emit(ViewState.Data(info))
                }
            }
        }
    }
}
