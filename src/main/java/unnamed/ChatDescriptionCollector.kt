package unnamed

import androidx.core.view.isVisible
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the group's prompt (its background and setting) on the toolbar's description line; a blank
 * prompt hides the line. Dropped while the toolbar is not bound.
 */
class ChatDescriptionCollector(private val activity: AiChatGroupDetailActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val binding = activity.toolbarBinder.binding ?: return
        binding.descriptionView.text = value
        binding.descriptionView.isVisible = value.isNotBlank()
    }
}
