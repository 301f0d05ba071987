/*
 * Keeps the activity's back-press callback enabled for every emitted value, null included, except
 * the string "off".
 */
package unnamed

import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailActivity
import kotlinx.coroutines.flow.FlowCollector

class EnabledStateCollector2(
    val activity: AiChatGroupDetailActivity
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        activity.backPressedCallback.isEnabled = value != "off"
    }
}
