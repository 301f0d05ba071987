/*
 * Process-wide flows, one per decoded message kind, plus the current connection state.
 */
package com.velvoto.crucio.network.websocket

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import com.velvoto.crucio.base.network.ws2.BaseWebSocket2Manager

object WsEventHub {
    /**
     * With no replay or buffer, emit suspends until every current collector takes the value, and
     * values emitted with no collector are lost.
     */
    val eventFlow = MutableSharedFlow<WsAiImageMessage>()
    val aiCharacterEditingFlow = MutableSharedFlow<WsAiCharacterEditingMessage>()
    val aiSkinEditingFlow = MutableSharedFlow<WsAiSkinEditingMessage>()
    val aiInteractiveStoryFlow = MutableSharedFlow<WsAiInteractiveStoryMessage>()
    val augcStoryFlow = MutableSharedFlow<WsAugcStoryMessage>()
    val storyAiChatFlow = MutableSharedFlow<WsStoryAiChatMessage>()
    /**
     * Starts at Idle and holds only the latest state.
     */
    val stateFlow = MutableStateFlow<BaseWebSocket2Manager.State>(BaseWebSocket2Manager.State.Idle)
}
