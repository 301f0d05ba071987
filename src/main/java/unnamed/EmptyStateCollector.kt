package unnamed

import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the group chat's load state onto its empty view: loading, the error page or message
 * (the reconnect button reloads), or the content.
 */
class EmptyStateCollector(private val activity: AiChatGroupDetailActivity) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        val emptyView = activity.binding.emptyView
        when (value) {
            is UiState.Loading -> emptyView.showLoading()
            is UiState.Error -> emptyView.showErrorMessage(value.message, !value.isEmpty)
            is UiState.Content -> emptyView.showEmptyOrHidden(value.isEmpty)
        }
    }
}
