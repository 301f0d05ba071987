package com.velvoto.crucio.base.network.ws2

import com.velvoto.crucio.base.network.ws2.BaseWebSocket2Manager.ConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow

/**
 * The bus between the global WebSocket and the pages: the channel commands [dispatch] parsed
 * events, GlobalWebSocketManager publishes the connection state, and each page collects the flow of
 * the event type it shows.
 */
object WebSocketHolder {

    /** Every event in order; with no collector an event is dropped (no replay). */
    private val sharedEvents = MutableSharedFlow<WsEvent>(extraBufferCapacity = 64)
    val events: SharedFlow<WsEvent> = sharedEvents.asSharedFlow()

    /** Latest connection state of the global socket. */
    val stateFlow = MutableStateFlow<ConnectionState>(ConnectionState.Disconnected)
    val connectionState: StateFlow<ConnectionState> = stateFlow.asStateFlow()

    /** AI image updates. */
    val eventFlow: Flow<WsEvent.AiImageEvent> = filtered { FilterCollectorOne(it) }

    /** Story AI chat replies. */
    val chatMessageFlow: Flow<WsEvent.ChatMessageEvent> = filtered { FilterCollectorTwo(it) }

    /** The connection states again, for pages that act on a reconnect (the quest reader re-subscribes its story). */
    val messages: Flow<ConnectionState> = connectionState

    /** AI interactive story stream events. */
    val chatEvents: Flow<WsEvent.ChatEvent> = filtered { FilterCollectorThree(it) }

    /** UGC story creating updates. */
    val webSocketEventFlow: Flow<WsEvent.StoryEvent> = filtered { FilterCollectorFour(it) }

    /** AI character editing updates. */
    val messageReceivedFlow: Flow<WsEvent.AiCharacterEvent> = flow { sharedEvents.collect(FirstEventFilterCollector(this)) }

    /** AI skin editing updates. */
    val skinEventFlow: Flow<WsEvent.AiSkinEvent> = flow { sharedEvents.collect(SecondEventFilterCollector(this)) }

    /** New private messages. */
    val messageFlow: Flow<WsEvent.MessageThreadEvent.NewMessage> = flow { sharedEvents.collect(FourthEventFilterCollector(this)) }

    /** Message thread list changes. */
    val threadUpdateFlow: Flow<WsEvent.MessageThreadEvent.MessageThreadUpdate> = flow {
        sharedEvents.collect { if (it is WsEvent.MessageThreadEvent.MessageThreadUpdate) emit(it) }
    }

    suspend fun dispatch(event: WsEvent) {
        sharedEvents.emit(event)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> filtered(filter: (FlowCollector<Any?>) -> FlowCollector<Any?>): Flow<T> = flow {
        sharedEvents.collect(filter(this as FlowCollector<Any?>))
    }
}
