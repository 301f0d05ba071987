/*
 * Receives websocket events from a flow and ignores those whose storyUuid differs from the
 * fragment repository's. For the rest, commend() runs on the IO dispatcher to produce a
 * CharacterEvent, and the result is handled back on the collector's context. Success and failure
 * refresh the fragment's characters, errors force reselection, and other events are dropped.
 */
package com.velvoto.crucio.ui.ugc_aiif.character

import com.velvoto.crucio.network.ws2.WebSocketEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import xb.CharacterEvent
import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment

class AugcCharacterManagerMessageCollector(private val fragment: AugcCharacterManagerFragment) : FlowCollector<WebSocketEvent> {
    override suspend fun emit(value: WebSocketEvent) {
        handleMessage(value)
    }

    private suspend fun handleMessage(wsEvent: WebSocketEvent) {
        // Only events for the story being managed are handled
        if (wsEvent.storyUuid == fragment.repository.storyUuid) {
            val characterEvent = withContext(Dispatchers.IO) {
                wsEvent.commend()
            }
            when (characterEvent) {
                is CharacterEvent.SuccessEvent -> fragment.refreshCharacters()
                is CharacterEvent.FailureEvent -> fragment.refreshCharacters()
                is CharacterEvent.ErrorEvent -> {
                    // A null current character never matches, so errors about other characters
                    // change nothing.
                    if (fragment.repository.getCurrentCharacter()?.uuid == characterEvent.uuid) {
                        fragment.selectCharacter(characterEvent.uuid, force = true)
                    }
                }
                else -> {}
            }
        }
    }
}
