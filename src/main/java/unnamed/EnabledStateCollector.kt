/*
 * Mirrors each emitted string onto the enabled flag of the activity's exit callback.
 */
package unnamed

import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity
import kotlinx.coroutines.flow.FlowCollector

class EnabledStateCollector(private val activity: AiChatSingleDetailActivity) : FlowCollector<String> {
    /**
     * Only the exact lowercase "off" disables it.
     */
    override suspend fun emit(value: String) { activity.exitBurnPolicyCallback.isEnabled = value != "off" }
}
