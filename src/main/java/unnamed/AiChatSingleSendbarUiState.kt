/*
 * UI state for the single-chat send bar: expansion, input text and optional image, send button
 * state, panels and op slot.
 */
package unnamed

import com.velvoto.crucio.base.tools.uploadimage.UploadImageBean

data class AiChatSingleSendbarUiState(
    val expand: Boolean,
    val inputText: String,
    val inputImage: UploadImageBean? = null,
    val sendEnabled: Boolean,
    val sendLoading: Boolean,
    val featurePanelExpanded: Boolean,
    val skinVisible: Boolean,
    val opSlot: AiChatSendbarOpSlotModel?,
)
