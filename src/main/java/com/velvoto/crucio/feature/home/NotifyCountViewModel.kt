/*
 * Holds the latest notification-count response and turns it into several shared count streams for
 * the home screen. fetchNotifyCounts writes into countsState: an empty response when logged out,
 * otherwise each value the API flow emits. Each derived StateFlow drops the initial null, passes
 * the response through one CountFlow wrapper, skips repeated values and shares the result. Refresh
 * requests travel on a separate shared flow, apart from the fetching itself.
 */
package com.velvoto.crucio.feature.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.api.NotifyCountApi
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.NotifyCountResponse

class NotifyCountViewModel : ViewModel() {
    /**
     * Starts as null so the derived flows see nothing until the first fetch writes a value.
     */
    val countsState = MutableStateFlow<NotifyCountResponse?>(null)

    /**
     * WhileSubscribed(5000) keeps the upstream running for 5000 ms after the last collector stops,
     * so a brief gap does not restart it; 0 is shown until a response arrives.
     */
    val firstCount: StateFlow<Int> = CountFlowA(countsState.filterNotNull())
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)
    val secondCount: StateFlow<Int> = CountFlowB(countsState.filterNotNull())
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)
    val thirdCount: StateFlow<Int> = CountFlowC(countsState.filterNotNull())
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)
    val fourthCount: StateFlow<Int> = CountFlowD(countsState.filterNotNull())
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)
    val fifthCount: StateFlow<Int> = CountFlowE(countsState.filterNotNull())
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)
    val sixthCount: StateFlow<Int> = CountFlowF(countsState.filterNotNull())
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)
    /**
     * Starts as (0, 0) and updates only when the new pair is not equal to the current one.
     */
    val countPair: StateFlow<Pair<Int, Int>> = CountFlowG(countsState.filterNotNull())
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), Pair(0, 0))

    /**
     * Holds the running fetch so a later call can cancel it; null before the first fetch.
     */
    var fetchJob: Job? = null

    /** A refresh request: the home screen (ui HomeFragment) collects it and refetches the counts. */
    val happenRefreshNotifyCountFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    fun refreshNotifyCount() {
        // The return value is ignored: with no active subscriber the emission is discarded, and
        // with a busy subscriber only one request can wait in the buffer while further ones are
        // dropped.
        happenRefreshNotifyCountFlow.tryEmit(Unit)
    }

    fun fetchNotifyCounts() {
        // Cancelling first lets only the newest fetch write countsState, so a slower older
        // response cannot overwrite it.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            if (!AuthStore.account.isLoggedIn) {
                // EMPTY rather than null, because filterNotNull would hide a null and the counts
                // would keep their old values.
                countsState.value = NotifyCountResponse.EMPTY
                return@launch
            }

            // flowOn runs the upstream on IO while collection stays on the viewModelScope
            // dispatcher; catch logs the error and ends the flow, leaving countsState unchanged.
            NotifyCountApi
                .fetchAllCount()
                .flowOn(Dispatchers.IO)
                .catch { it.printStackTrace() }
                .collect {
                    countsState.value = it
                }
        }
    }

    // Each flow below maps every response to one of its counts
    class CountFlowA(val flow: Flow<NotifyCountResponse>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            // A fresh wrapper around the downstream collector is built on each collect call, so
            // separate subscriptions share no wrapper instance.
            flow.collect(NotifyCountFirstCollector(collector))
        }
    }

    class CountFlowB(val flow: Flow<NotifyCountResponse>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            flow.collect(NotifyCountSecondCollector(collector))
        }
    }

    class CountFlowC(val flow: Flow<NotifyCountResponse>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            flow.collect(NotifyCountThirdCollector(collector))
        }
    }

    class CountFlowD(val flow: Flow<NotifyCountResponse>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            flow.collect(NotifyCountFourthCollector(collector))
        }
    }

    class CountFlowE(val flow: Flow<NotifyCountResponse>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            flow.collect(FirstCountMapper(collector))
        }
    }

    class CountFlowF(val flow: Flow<NotifyCountResponse>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            flow.collect(SecondCountMapper(collector))
        }
    }

    class CountFlowG(val flow: Flow<NotifyCountResponse>) : Flow<Pair<Int, Int>> {
        override suspend fun collect(collector: FlowCollector<Pair<Int, Int>>) {
            // Emits pairs rather than single Ints, and it is the only source of countPair.
            flow.collect(ThirdCountMapper(collector))
        }
    }
}
