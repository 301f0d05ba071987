/*
 * Turns calls from elsewhere in the activity (ticket expiry, maintenance, VIP, action required,
 * bind mobile, account and face verification) into emissions on shared flows that the UI collects,
 * each launched in viewModelScope so callers need not be in a coroutine. The shared flows keep no
 * replay, so an event emitted while nothing is collecting is dropped. Window metrics live in a
 * state flow that holds the latest value instead.
 */
package com.velvoto.crucio.feature.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.window.layout.WindowMetrics
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class BaseActivityViewModel : ViewModel() {
    val ticketExpiredEvent = MutableSharedFlow<Unit>()
    /**
     * Carries the message together with the optional raw data passed to serverMaintenance.
     */
    val serverMaintenanceEvent = MutableSharedFlow<Pair<String, String?>>()
    val vipRequiredEvent = MutableSharedFlow<Pair<String, String?>>()
    val actionRequiredEvent = MutableSharedFlow<String>()
    val bindMobileEvent = MutableSharedFlow<Unit>()
    /**
     * Carries the API code passed to accountVerify.
     */
    val accountVerifyEvent = MutableSharedFlow<Int>()
    val faceVerifyEvent = MutableSharedFlow<Unit>()
    // Error messages that the activity's pages toast (the Me tab collects it).
    val showErrorFlow = MutableSharedFlow<String>()

    // Paging events the activity sends to its pages (REFRESH_ALL: every page reloads from the top).
    enum class PagingEvent { REFRESH_ALL }

    val pagingEvent = MutableSharedFlow<PagingEvent>()

    /**
     * Stays null until the first updateCurrentWindowMetrics call, and a value equal to the current
     * one is not delivered again.
     */
    val windowMetricsState = MutableStateFlow<WindowMetrics?>(null)

    // Other names callers use for windowMetricsState.
    val windowMetricsFlow: MutableStateFlow<WindowMetrics?>
        get() = windowMetricsState
    val windowMetrics: MutableStateFlow<WindowMetrics?>
        get() = windowMetricsState

    /**
     * Every alias and this function return the same instance, so a collector of any of them sees
     * each update.
     */
    fun windowMetricsFlow(): MutableStateFlow<WindowMetrics?> = windowMetricsState

    fun ticketExpired() {
        // The launched emit may suspend until current collectors take the value, and it is
        // cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            ticketExpiredEvent.emit(Unit)
        }
    }

    fun serverMaintenance(message: String, rawData: String?) {
        viewModelScope.launch {
            serverMaintenanceEvent.emit(Pair(message, rawData))
        }
    }

    fun vipRequired(message: String, rawData: String?) {
        viewModelScope.launch {
            vipRequiredEvent.emit(Pair(message, rawData))
        }
    }

    fun actionRequired(apiActionRequiredJson: String) {
        viewModelScope.launch {
            actionRequiredEvent.emit(apiActionRequiredJson)
        }
    }

    fun bindMobile() {
        viewModelScope.launch {
            bindMobileEvent.emit(Unit)
        }
    }

    fun accountVerify(apiCode: Int) {
        viewModelScope.launch {
            accountVerifyEvent.emit(apiCode)
        }
    }

    fun faceVerify() {
        viewModelScope.launch {
            faceVerifyEvent.emit(Unit)
        }
    }

    fun updateCurrentWindowMetrics(windowMetrics: WindowMetrics) {
        viewModelScope.launch {
            windowMetricsState.emit(windowMetrics)
        }
    }
}
