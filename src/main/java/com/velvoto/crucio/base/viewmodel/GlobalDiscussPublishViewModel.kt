/*
 * Relays published discuss entries from any caller to each live instance of this view model. add
 * emits a PublishModel into a shared companion flow, and init copies each one into the instance's
 * own channel. collectPublishes then reads that channel while the lifecycle owner is at least in
 * activeState.
 */
package com.velvoto.crucio.base.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import li.etc.lifecycle.collectWithLifecycle
import unnamed.AppScope
import unnamed.DiscussComposite

class GlobalDiscussPublishViewModel : ViewModel() {
    companion object {
        private val publishFlow = MutableSharedFlow<PublishModel>()

        fun add(composite: DiscussComposite, collectionUuid: String, isAuthorOnly: Boolean, scope: CoroutineScope = AppScope) {
            scope.launch {
                publishFlow.emit(PublishModel(composite, collectionUuid, isAuthorOnly))
            }
        }

        data class PublishModel(
            val composite: DiscussComposite,
            val collectionUuid: String,
            val isAuthorOnly: Boolean
        ) {
            override fun toString(): String =
                "DiscussPublishModel(composite=$composite, collectionUuid=$collectionUuid, isAuthorOnly=$isAuthorOnly)"
        }
    }

    /**
     * The buffer holds publishes that arrive while the UI is inactive. Once the buffer is full,
     * trySend fails and those items are dropped.
     */
    private val channel = Channel<PublishModel>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each element to only one collector. Calling collectPublishes twice
     * therefore splits items between the collectors.
     */
    val receivedFlow = channel.receiveAsFlow()

    /**
     * The subscription is bound to viewModelScope, so it stops relaying when the view model is
     * cleared.
     */
    init {
        publishFlow.onEach {
            channel.trySend(it)
        }.flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }

    fun collectPublishes(
        lifecycleOwner: LifecycleOwner,
        activeState: Lifecycle.State = Lifecycle.State.STARTED,
        collector: suspend (PublishModel) -> Unit
    ) {
        receivedFlow.collectWithLifecycle(lifecycleOwner, activeState) { active: PublishModel ->
            collector(active)
        }
    }
}
