package unnamed

import androidx.core.view.isVisible
import com.velvoto.crucio.feature.ugc_aiif.voice.AugcVoiceFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the voice page's load state: while the first load runs the list is hidden behind the
 * loading view; content shows the list (and the empty view when no voice came back); an error
 * keeps the list only when voices were loaded before.
 */
class AugcVoiceListCollector(private val fragment: AugcVoiceFragment) : FlowCollector<AiCharacterUiEvent> {
    override suspend fun emit(value: AiCharacterUiEvent) {
        val binding = fragment.binding
        when (value) {
            AiCharacterUiEvent.Hidden -> {
                binding.contentGroup.isVisible = false
                binding.emptyView.showLoading()
            }
            is AiCharacterUiEvent.Content -> {
                binding.contentGroup.isVisible = true
                binding.emptyView.showEmptyOrHidden(value.items)
            }
            is AiCharacterUiEvent.ErrorState -> {
                binding.contentGroup.isVisible = !value.empty
                binding.emptyView.showErrorMessage(value.message, !value.empty)
            }
        }
    }
}
