package unnamed

import com.velvoto.crucio.base.network.ws2.WsEvent.AiCharacterEvent
import com.velvoto.crucio.feature.ai_character_ugc.AiCharacterUgcViewModel
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorFragment
import kotlinx.coroutines.flow.FlowCollector

class AiCharacterEditorCollector(private val fragment: AiCharacterEditorFragment) : FlowCollector<AiCharacterEvent> {
    override suspend fun emit(event: AiCharacterEvent) {
        // Events for any story other than the one in the aiCharacterState are dropped; a null
        // state drops every event.
        if (fragment.viewModel.aiCharacterState.value?.uuid != event.storyUuid) {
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
        // story uuid.
        AiCharacterUgcViewModel.fetchAiCharacter(fragment.viewModel, event.storyUuid)
    }
}
