package unnamed

import android.view.View
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog
import com.velvoto.crucio.feature.ai_chat.chat_single_setting.AiChatSingleChattingModelSettingFragment
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * The single chat's chatting-model sheet clicks: mode 0 the VIP view (VIP payment dialog), any
 * other mode the AI chat count view (chat card payment dialog). Both need the loaded chat, as the
 * older chatting-model sheet did, and do nothing before it is loaded.
 */
class PaymentClickListener2(
    @JvmField val fragment: AiChatSingleChattingModelSettingFragment,
    @JvmField val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val state = fragment.detailViewModel.detailState.value ?: return
        val characterUuid = state.characterModel.character.uuid
        val storyUuid = state.storyModel?.aiStory?.uuid
        when (mode) {
            0 -> {
                val json = buildJsonObject {
                    put("source_ai_character_uuid", characterUuid)
                    put("source_ai_ugc_story_uuid", storyUuid)
                }.toString()
                DialogUtil.show(VipPaymentDialog.newInstance(json), VipPaymentDialog::class.java, fragment.parentFragmentManager, false)
            }
            else -> {
                DialogUtil.show(
                    AiChatCardPaymentDialog.newInstanceWithUuids(1, characterUuid, storyUuid),
                    AiChatCardPaymentDialog::class.java,
                    fragment.parentFragmentManager,
                    false
                )
            }
        }
    }
}
