package unnamed

import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupSettingFragment
import kotlinx.coroutines.flow.FlowCollector

/** The group settings sheet's group prompt row ("group_prompt": the group's background and settings). */
class EditableObserver(private val fragment: AiChatGroupSettingFragment) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        fragment.binding.chatGroupPromptView.text = value
    }
}
