package unnamed

import android.view.View
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog
import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupChattingModelSettingFragment
import com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * The group chat's chatting-model sheet clicks (the group twin of PaymentClickListener2): mode 0
 * the VIP view (VIP payment dialog), any other mode the AI chat count view (chat card payment
 * dialog). A group has no single character, so both carry only the group's story uuid, as the
 * group chat's own buy-card button does.
 */
class ChattingModelSettingClickListener(
    @JvmField val fragment: AiChatGroupChattingModelSettingFragment,
    @JvmField val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val storyUuid = fragment.detailViewModel.stateHolder.bundleUuid
        val json = buildJsonObject {
            put("source_ai_ugc_story_uuid", storyUuid)
        }.toString()
        when (mode) {
            0 -> DialogUtil.show(VipPaymentDialog.newInstance(json), VipPaymentDialog::class.java, fragment.parentFragmentManager, false)
            else -> DialogUtil.show(
                AiChatCardPaymentDialog.newInstance(1, json),
                AiChatCardPaymentDialog::class.java,
                fragment.parentFragmentManager,
                false
            )
        }
    }
}
