package unnamed

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import com.velvoto.crucio.feature.ai_chat.chat_common.view.AiChatAuditConfirmDialog

/**
 * Body of the age check that AiChatGroupDetailActivity shows until "ai_chat_adult_confirm" is set.
 * Confirming stores that flag, so the check is not shown again. Exiting answers under
 * "AiChatAuditConfirmDialog.Key", on which the activity opens green mode and finishes.
 */
@Composable
fun AiChatAuditConfirmContent(dialog: AiChatAuditConfirmDialog) {
    AiChatAuditConfirmScreen(
        onConfirm = {
            MmkvStore.putPreferenceBoolean("ai_chat_adult_confirm", true)
            dialog.dismissAllowingStateLoss()
        },
        onExit = {
            dialog.parentFragmentManager.setFragmentResult("AiChatAuditConfirmDialog.Key", bundleOf())
            dialog.dismissAllowingStateLoss()
        }
    )
}
