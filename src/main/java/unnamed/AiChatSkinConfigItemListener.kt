package unnamed

import com.velvoto.crucio.feature.ai.skin.detail.AiSkinDetailFragment
import com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.AiChatSkinConfigFragment2
import com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.ChatSkinConfig
import com.velvoto.crucio.feature.ai_chat.chat_single.useSkin

/**
 * The skin config sheet's item taps, by kind: 0 applies an own skin to the chat (its use button),
 * 1 opens an own skin's detail, 2 opens a recommended skin's detail. [T] is the item type of the
 * list: ChatSkinConfig for kind 0, AiSkinBean for the others.
 */
class AiChatSkinConfigItemListener<T>(
    private val fragment: AiChatSkinConfigFragment2,
    private val kind: Int,
) : (T) -> Unit {
    override fun invoke(item: T) {
        when (kind) {
            // The own list pages hold only Skin items (AiChatSkinConfigViewModel.pagingFlow).
            0 -> (item as? ChatSkinConfig.Skin)?.let { fragment.chatViewModel.useSkin(it.skin.uuid) }
            else -> AiSkinDetailFragment.start(fragment.requireContext(), (item as AiSkinBean).uuid)
        }
    }
}
