package unnamed

import com.velvoto.crucio.base.network.ws2.WsEvent.AiCharacterEvent
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorFragment
import kotlinx.coroutines.flow.FlowCollector

class AiCharacterEditorCollector(private val fragment: AiCharacterEditorFragment) : FlowCollector<AiCharacterEvent> {
    override suspend fun emit(event: AiCharacterEvent) {
        // Events for any character other than the one being edited are dropped; a null
        // character drops every event.
        if (fragment.viewModel.character.value?.uuid != event.aiCharacterUuid) {
            return
        }
        // 各类事件都会重新拉取 AI 角色
        when (event) {
            is AiCharacterEvent.AiCharacterProfileUpdated -> {
            }

            is AiCharacterEvent.AiCharacterSketchVideoUpdate -> {
            }

            is AiCharacterEvent.AiCharacterDraftSketchUpdate -> {
            }
        }
        // The when branches are empty, so every event type ends here and refetches by the event's
        // character uuid.
        fragment.viewModel.fetchAiCharacter(event.aiCharacterUuid)
    }
}
