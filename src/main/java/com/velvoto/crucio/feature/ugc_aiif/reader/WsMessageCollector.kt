package com.velvoto.crucio.feature.ugc_aiif.reader

import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.base.network.ws2.WsEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class WsMessageCollector(val fragment: AugcReaderFragment) : FlowCollector<WsEvent.StoryEvent> {
    override suspend fun emit(value: WsEvent.StoryEvent) {
        // Events are dropped until a story is loaded and whenever they belong to another story
        // uuid.
        if (fragment.repository.story == null || value.storyUuid != fragment.repository.requireStory().storyUuid) {
            return
        }

        when (value) {
            is WsEvent.StoryEvent.StoryUpdate -> {
                if (fragment.repository.story != null) {
                    // Runs on the view lifecycle scope so the refresh is cancelled when the
                    // fragment's view is destroyed.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.updateStoryFullData()
                    }
                }
            }

            is WsEvent.StoryEvent.StoryCharacterUpdate -> {
                fragment.refreshStoryCharacters()
            }

            else -> Unit
        }
    }
}
