package unnamed

import androidx.core.view.WindowInsetsCompat
import com.velvoto.crucio.databinding.IncludeAiChatGroupDetailSendbarBinding
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailActivity

/**
 * Callbacks of the AI group chat page, chosen by kind:
 * 0, the IME animation progress: the send bar's bottom padding follows the animated IME inset,
 * with the same sides and margins the page's insets handler (SwitchFunction case 21) applies;
 * 1, a load error that carries a failure code: the page closes, as the single chat page does.
 */
class AiChatGroupDetailCallback(
    private val activity: AiChatGroupDetailActivity,
    private val kind: Int,
) : (WindowInsetsCompat) -> Unit, (Any?, Any?, Any?) -> Unit {

    override fun invoke(insets: WindowInsetsCompat) {
        when (kind) {
            0 -> {
                val binding = activity.sendbarBinder.binding as? IncludeAiChatGroupDetailSendbarBinding ?: return
                val bars = WindowInsetsUtils.systemBarsAndIme(insets)
                val root = binding.root
                root.setPadding(
                    DimenUtils.dpToPx(15) + bars.left,
                    root.paddingTop,
                    DimenUtils.dpToPx(15) + bars.right,
                    DimenUtils.dpToPx(10) + bars.bottom
                )
            }
        }
    }

    override fun invoke(message: Any?, code: Any?, error: Any?) {
        when (kind) {
            1 -> activity.finish()
        }
    }
}
