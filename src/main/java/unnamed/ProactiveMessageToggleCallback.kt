package unnamed

import com.velvoto.crucio.feature.ai_chat.chat_single_setting.AiChatSingleSettingViewModel

/**
 * The proactive-message toggle's saved outcome, by kind: 0 keeps the saved choice as the local
 * value, so the switch shows it whatever the setting flow still holds.
 */
class ProactiveMessageToggleCallback(
    private val viewModel: AiChatSingleSettingViewModel,
    private val enabled: Boolean,
    private val kind: Byte,
) : () -> Unit {
    override fun invoke() {
        when (kind.toInt()) {
            else -> viewModel.proactiveMessageState.value = enabled
        }
    }
}
