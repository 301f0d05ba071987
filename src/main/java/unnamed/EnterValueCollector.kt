package unnamed

import androidx.core.view.isVisible
import com.velvoto.crucio.feature.role.detail.AiChatModel
import com.velvoto.crucio.feature.role.detail.RoleDetail2Fragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * The AI chat entry of the role detail: (shown, label) from the view model's chat state; a tap
 * opens the chat or asks for an AI character (AiChatModel).
 */
class EnterValueCollector(private val fragment: RoleDetail2Fragment) : FlowCollector<Pair<Boolean, String>> {
    override suspend fun emit(value: Pair<Boolean, String>) {
        val view = fragment.binding.aiChatView
        view.isVisible = value.first
        view.text = value.second
        view.setOnClickListener(AiChatModel(fragment))
    }
}
