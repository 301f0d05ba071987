/*
 * Handles websocket story events for the reader fragment, refreshing either full story data or
 * character data.
 */
package com.velvoto.crucio.feature.ugc_aiif.reader

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.base.network.ws2.WsEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class WsMessageCollector(val fragment: AugcReaderFragment) : FlowCollector<WsEvent.StoryEvent> {
    override suspend fun emit(value: WsEvent.StoryEvent) {
        val repository = fragment.viewModel.repositoryOrNull
        // Events are ignored when no repository is loaded yet or when the event carries another
        // story's uuid.
        if (repository == null || value.storyUuid != repository.storyUuid) {
            return
        }

        when (value) {
            is WsEvent.StoryEvent.StoryUpdate -> {
                // The full refresh runs on the view lifecycle scope, so it is cancelled with the
                // view. The character update is called inline within emit.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.updateStoryFullData()
                }
            }

            is WsEvent.StoryEvent.StoryCharacterUpdate -> {
                fragment.updateCharacterData()
            }

            else -> Unit
        }
    }
}
