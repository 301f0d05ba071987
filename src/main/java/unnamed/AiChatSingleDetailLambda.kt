/*
 * Acts as a three-argument callback for AiChatSingleDetailActivity, and its kind byte picks the
 * behavior. Kind 0 receives window insets and keyboard visibility: it pads the send bar, updates
 * the screen state and scrolls the list. Any other kind receives an error message, a response code
 * and an ApiResponseException, and turns them into a toast or a dialog. Callers must pass
 * arguments of the types the chosen kind casts to, or the casts throw ClassCastException.
 */
@file:OptIn(kotlin.ExperimentalStdlibApi::class)

package unnamed

import unnamed.ToastHelper as ToastUtil
import androidx.core.view.WindowInsetsCompat
import com.velvoto.crucio.base.network.exception.ApiResponseException
import com.velvoto.crucio.base.service.ProfileBalanceWorker
import com.velvoto.crucio.base.service.WorkerManager
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog
import com.velvoto.crucio.feature.ai_chat.chat_common.action.limited.AiChatDialogActionLimitedDialog
import com.velvoto.crucio.feature.ai_chat.chat_common.domain.AiChatActionModel
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity
import kotlinx.coroutines.flow.update
import kotlinx.serialization.decodeFromString

class AiChatSingleDetailLambda(
    private val activity: AiChatSingleDetailActivity,
    private val kind: Byte,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Only 0 selects inset handling, and every other kind value falls through to the error
        // branch below.
        if (kind == 0.toByte()) {
            return run {
                val insetsCompat = p1 as WindowInsetsCompat
                val keyboardVisible = p2 as Boolean
                val insets = InsetsHelper.getSystemBarsInsets(insetsCompat)
                val binding = activity.sendbarBinder.binding
                // When the send bar binding is null, the padding step is skipped, but the keyboard
                // state still updates.
                if (binding != null) {
                    val root = binding.root
                    // Horizontal padding is 15dp plus the system-bar inset on that side, and
                    // bottom padding is 10dp plus the bottom inset. Top padding keeps its current
                    // value.
                    root.setPadding(
                        dpToPx(15) + insets.left,
                        root.paddingTop,
                        dpToPx(15) + insets.right,
                        dpToPx(10) + insets.bottom,
                    )
                }
                // The StateFlow update applies the copy to the latest state, so only
                // keyboardVisible changes.
                activity.viewModel2.screenState.update { it.copy(keyboardVisible = keyboardVisible) }
                if (keyboardVisible) {
                    // The list scrolls to its end only when the keyboard appears, and hiding the
                    // keyboard leaves the scroll position alone.
                    activity.binding.recyclerView.scrollToEnd()
                }
                Unit
            }
        }
        return run {
            val message = p1 as String
            val code = p2 as Int
            val exception = p3 as ApiResponseException
            // Any code other than 107 or 108 only shows the message as a toast.
            if (code != 107) {
                if (code != 108) {
                    ToastUtil.show(message)
                } else {
                    // Code 108: the raw response body describes which action hit its limit
                    val limitData = runCatching {
                        // requireNotNull throws on a null body, and runCatching turns that or a
                        // decode failure into null, which ends in the plain toast below.
                        val rawData = requireNotNull(exception.rawData)
                        JsonHolder.json.decodeFromString<AiChatActionErrorResponse>(rawData)
                    }.getOrNull()
                    if (limitData?.action == "send_image") {
                        // Without a chat uuid the handler returns silently, showing neither a
                        // dialog nor a toast.
                        val chatUuid = activity.viewModel2.chatUuid ?: return Unit
                        val text = activity.uiViewModel.uiState.value.inputText.trim()
                        val imageUuid = activity.uiViewModel.uiState.value.inputImage?.image?.uuid
                        // A null or empty image uuid shows a fixed toast and stops before any
                        // dialog is built.
                        if (imageUuid.isNullOrEmpty()) {
                            ToastUtil.show("\u56fe\u7247\u4fe1\u606f\u5df2\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9\u56fe\u7247\u53d1\u9001")
                            return Unit
                        }
                        // Rebuilds the send-image action from the trimmed input text and the
                        // current image uuid, so the limit dialog carries the action that was
                        // refused.
                        val image = AiChatActionModel.SendImage(chatUuid, "", text, imageUuid)
                        DialogUtil.showDialog(
                            AiChatDialogActionLimitedDialog.newInstance(image, limitData),
                            AiChatDialogActionLimitedDialog::class.java,
                            activity.supportFragmentManager,
                        )
                    } else {
                        ToastUtil.show(message)
                    }
                }
            } else {
                // Code 107: not enough cards, offer the payment dialog
                WorkerManager.execute(ProfileBalanceWorker())
                DialogUtil.showDialog(
                    AiChatCardPaymentDialog.newInstanceFromException(1, exception),
                    AiChatCardPaymentDialog::class.java,
                    activity.supportFragmentManager,
                )
                ToastUtil.show(message)
            }
            Unit
        }
    }
}
