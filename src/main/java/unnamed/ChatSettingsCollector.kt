package unnamed

import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies the group chat's local settings to the page. Showing or hiding the speakers' names
 * changes every row's height, so on a change the list is kept at its newest message (the first
 * state only records the setting). The keyboard flag is read at click time by the page itself.
 */
class ChatSettingsCollector(private val activity: AiChatGroupDetailActivity) : FlowCollector<AiChatSettingState> {
    private var chatNameVisible: Boolean? = null

    override suspend fun emit(value: AiChatSettingState) {
        val previous = chatNameVisible
        chatNameVisible = value.chatNameVisible
        if (previous != null && previous != value.chatNameVisible) {
            activity.binding.recyclerView.scrollToEnd()
        }
    }
}
