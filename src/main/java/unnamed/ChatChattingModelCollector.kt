package unnamed

import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the name of the group's current chatting model on the menubar's model button (the group
 * twin of the single chat's AiChatMenubarEmitter). Dropped while the menubar is not bound.
 */
class ChatChattingModelCollector(private val activity: AiChatGroupDetailActivity) : FlowCollector<AiChatChattingModelBean> {
    override suspend fun emit(value: AiChatChattingModelBean) {
        val binding = activity.menubarBinder.binding ?: return
        binding.b.text = value.name
    }
}
