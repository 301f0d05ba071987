package unnamed

import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorFragment
import com.velvoto.crucio.view.dialog.LoadingDialogFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the loading dialog over the AI character editor while a request runs (the view model's
 * progress flag, messageFlow, is true) and dismisses it when the flag is cleared. It is the same
 * dialog, under the same tag, that the container's MessageCollector shows, so the two never stack.
 */
class AiCharacterEditorMessageCollector(private val fragment: AiCharacterEditorFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            LoadingDialogFragment.show(fragment.parentFragmentManager)
        } else {
            LoadingDialogFragment.dismiss(fragment.parentFragmentManager)
        }
    }
}
