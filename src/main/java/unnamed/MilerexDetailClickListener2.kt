package unnamed

import android.view.View
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailActivity
import com.velvoto.crucio.feature.ai_chat.chat_group.binder.AiChatGroupDetailToolbarBinder

/**
 * The group chat toolbar's buttons (SwitchFunction 24); kind picks the button. Every kind reaches
 * the screen through the binder's callback, which must be the activity's MemberListener.
 */
class MilerexDetailClickListener2(
    val binder: AiChatGroupDetailToolbarBinder,
    val kind: Byte,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val listener = binder.callback as AiChatGroupDetailActivity.MemberListener
        when (kind.toInt()) {
            // back
            0 -> listener.activity.onBackPressedDispatcher.onBackPressed()
            // avatar, title and member count all open the member list
            1, 2, 3 -> listener.onMemberClick()
            // settings
            4 -> listener.activity.showAiChatSetting()
            // share: no chat is preselected
            else -> listener.activity.showShareSelection(null)
        }
    }
}
