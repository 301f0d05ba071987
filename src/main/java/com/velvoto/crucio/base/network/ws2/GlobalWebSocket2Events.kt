/*
 * A process-wide event bus: events passed to emitEvent go into one shared flow with no replay and
 * 64 buffer slots, and each public flow filters that stream down to one WsChannelEvent subtype, so
 * its collectors see only that subtype, in emission order. Subscribers receive only events emitted
 * after they start collecting. Connection state is kept apart in a StateFlow that starts as
 * Disconnected and changes only through emitState.
 */
package com.velvoto.crucio.base.network.ws2

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * 基础层跨模块事件总线（统一通道）
 *
 * 设计：
 * - 一个共享的 [sharedEvents] 通道
 * - 每种事件类型暴露按类型过滤后的 Flow
 */
object GlobalWebSocket2Events {

    // ==================== 事件总线 ====================

    /** 统一事件总线，所有事件按序到达 */
    private val sharedEvents = MutableSharedFlow<WsChannelEvent>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.SUSPEND)

    // ==================== 类型化过滤 ====================

    val liveNicknameCheckEvents = sharedEvents.filterIsInstance<WsChannelEvent.LiveNicknameCheck>()

    val liveNamePatternEvents = sharedEvents.filterIsInstance<WsChannelEvent.LiveNamePattern>()

    /**
     * Each filtered flow is cold, so every collector subscribes to sharedEvents separately.
     */
    val liveBubbleCountdownEvents = sharedEvents.filterIsInstance<WsChannelEvent.LiveBubbleCountdown>()

    val liveBubbleRemoveEvents = sharedEvents.filterIsInstance<WsChannelEvent.LiveBubbleRemove>()

    val liveBubbleKeysUpdateEvents = sharedEvents.filterIsInstance<WsChannelEvent.LiveBubbleKeysUpdate>()

    val liveBubbleSchemeEvents = sharedEvents.filterIsInstance<WsChannelEvent.LiveBubbleScheme>()

    val liveActivitySchemeEvents = sharedEvents.filterIsInstance<WsChannelEvent.LiveActivityScheme>()

    // ==================== 连接状态（单独一个 StateFlow，不属于事件通道）====================

    private val mutableState = MutableStateFlow<BaseWebSocket2Manager.ConnectionState>(BaseWebSocket2Manager.ConnectionState.Disconnected)
    /**
     * Collectors get the latest state at once; a value equal to the current one is not delivered
     * again.
     */
    val state: StateFlow<BaseWebSocket2Manager.ConnectionState> = mutableState.asStateFlow()

    // ==================== emit 方法 ====================

    suspend fun emitEvent(event: WsChannelEvent) {
        // With no subscribers the event is dropped; once 64 events are buffered behind a slow
        // subscriber, this suspends.
        sharedEvents.emit(event)
    }

    suspend fun emitState(state: BaseWebSocket2Manager.ConnectionState) {
        // This never suspends; it just sets the value.
        mutableState.emit(state)
    }
}
