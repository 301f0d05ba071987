package unnamed

import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The AI character editor's one-off events (AiCharacterUgcViewModel.eventFlow): once the edited
 * character is deleted there is nothing left to edit, so the editor's screen closes.
 */
class AiCharacterEditorEventCollector(private val fragment: AiCharacterEditorFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.requireActivity().finish()
        }
    }
}
