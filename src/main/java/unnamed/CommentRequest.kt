package unnamed

import com.velvoto.crucio.feature.ai_chat.chat_character_profile.AiChatCharacterProfileFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The character profile's load state on its empty view: loading, the error (as an error page while
 * nothing is shown, else only the message), or the content.
 */
class CommentRequest(private val fragment: AiChatCharacterProfileFragment) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        val emptyView = fragment.binding.emptyView
        when (value) {
            is UiState.Loading -> emptyView.showLoading()
            is UiState.Error -> emptyView.showErrorMessage(value.message, !value.isEmpty)
            is UiState.Content -> emptyView.showEmptyOrHidden(value.isEmpty)
        }
    }
}
