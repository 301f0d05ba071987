package unnamed

import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailActivity
import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcContainerActivity

/**
 * The empty views' reconnect action, by kind: 0 loads the AI chat group again, 11 loads the video
 * highlight draft again.
 */
class ReconnectClickListener(private val target: Any, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        when (kind.toInt()) {
            0 -> (target as AiChatGroupDetailActivity).viewModel.fetchFullData()
            else -> (target as VideoHighlightUgcContainerActivity).viewModel.fetchAllData()
        }
    }
}
