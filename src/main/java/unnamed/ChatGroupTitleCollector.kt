package unnamed

import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupSettingFragment
import kotlinx.coroutines.flow.FlowCollector

/** The group settings sheet's "智能体对我的称呼" row: the user's nickname in this group ("user_nickname"). */
class ChatGroupTitleCollector(private val fragment: AiChatGroupSettingFragment) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        fragment.binding.nameView.text = value
    }
}
