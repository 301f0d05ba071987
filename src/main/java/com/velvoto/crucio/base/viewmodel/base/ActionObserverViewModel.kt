/*
 * Forwards every event from the supplied flow into a buffered channel, so each event goes to a
 * single collector of actionFlow and is not replayed. Forwarding runs in viewModelScope with
 * upstream work on the IO dispatcher, and observe collects only while the owner is at least
 * STARTED.
 */
package com.velvoto.crucio.base.viewmodel.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import li.etc.lifecycle.collectWithLifecycle

abstract class ActionObserverViewModel<T>(eventFlow: Flow<T>) : ViewModel() {

    /**
     * With a BUFFERED channel, trySend fails instead of suspending once the buffer is full, and
     * that event is not delivered.
     */
    private val actionChannel = Channel<T>(Channel.BUFFERED)
    val actionFlow: Flow<T> = actionChannel.receiveAsFlow()

    init {
        eventFlow.onEach { new ->
            actionChannel.trySend(new)

        }.flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }

    companion object {
        @JvmStatic
        fun observe(viewModel: ActionObserverViewModel<*>, lifecycleOwner: LifecycleOwner, onEach: suspend (Any?) -> Unit)
        = viewModel.actionFlow.collectWithLifecycle(lifecycleOwner, Lifecycle.State.STARTED, onEach)
    }
}
