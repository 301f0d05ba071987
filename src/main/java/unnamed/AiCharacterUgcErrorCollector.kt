package unnamed

import com.velvoto.crucio.base.network.exception.ApiErrorHandler
import com.velvoto.crucio.feature.ai_character_ugc.container.AiCharacterUgcActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reports the character-creation screens' errors (the view model's errors flow) through
 * ApiErrorHandler: its message is toasted, unless it is empty because the current screen's view
 * model already handles that error (expired ticket, VIP required and the like).
 * unnamed.ErrorCollector is the story reader's collector of the same name.
 */
class AiCharacterUgcErrorCollector(private val activity: AiCharacterUgcActivity) : FlowCollector<Throwable> {
    override suspend fun emit(value: Throwable) {
        ApiErrorHandler.instance.handleError(value) { message: Any? ->
            val text = message as String?
            if (!text.isNullOrEmpty()) {
                ToastUtils.showToast(text)
            }
            Unit
        }
    }
}
