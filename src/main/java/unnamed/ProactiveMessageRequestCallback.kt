package unnamed

import com.velvoto.crucio.feature.ai_chat.chat_single_setting.AiChatSingleSettingViewModel

/**
 * The proactive-message save request's outcomes, by kind: 0 (failed) drops the local value, so the
 * switch falls back to the unchanged server setting; 1 (finished either way) releases the detail
 * view model's submit job.
 */
class ProactiveMessageRequestCallback(
    private val viewModel: AiChatSingleSettingViewModel,
    private val kind: Byte,
) : () -> Unit {
    override fun invoke() {
        when (kind.toInt()) {
            0 -> viewModel.proactiveMessageState.value = null
            else -> viewModel.detailViewModel.submitJob = null
        }
    }
}
