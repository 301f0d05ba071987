package unnamed

import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel

/**
 * The chat setting saves' end callbacks on the single chat's view model (DispatchingCallback 4 and 11
 * hand them to updateSetting): 0 and 2 end a burn-policy / chatting-model save, so the next one may
 * start; 1 drops the saved burn policy after a failed save, so the sheet shows the server's value.
 */
class AiChatSingleDetailCallback(
    private val viewModel: AiChatSingleDetailViewModel,
    private val type: Byte,
) : Function0<Unit> {

    override fun invoke() {
        when (type) {
            1.toByte() -> viewModel.inputText.value = null
            else -> viewModel.submitJob = null
        }
    }
}
