package unnamed

import com.velvoto.crucio.base.network.ws2.WsEvent
import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment
import kotlinx.coroutines.flow.FlowCollector

class CharacterManagerCollector(private val fragment: AugcCharacterManagerFragment) : FlowCollector<WsEvent.StoryEvent> {
    override suspend fun emit(event: WsEvent.StoryEvent) {
        // Events for other stories arrive on the same flow; anything not matching this fragment's
        // story is dropped.
        if (event.storyUuid != fragment.repository.storyUuid) {
            return
        }

        when (event) {
            is WsEvent.StoryEvent.StoryUpdate, is WsEvent.StoryEvent.StoryCharacterUpdate -> fragment.fetchData()
            is WsEvent.StoryEvent.StoryCharacterDraftSketchUpdate -> {
                // The draft sketch event only refreshes when its character uuid matches the
                // current character's characterUuid; with no current character nothing happens.
                if (fragment.repository.currentCharacter?.characterUuid == event.characterUuid) {
                    fragment.fetchDraftSketches(event.characterUuid, true)
                }
            }
        }
    }
}
