package unnamed

import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupSettingFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps the group settings sheet's "show nicknames" switch on the detail view model's setting
 * (the switch row's click writes the inverse through setChatItemNameVisible).
 */
class TitleObserver(private val fragment: AiChatGroupSettingFragment) : FlowCollector<AiChatSettingState> {
    override suspend fun emit(value: AiChatSettingState) {
        fragment.binding.chatNicknameVisibleSwitch.isChecked = value.chatNameVisible
    }
}
