package unnamed

import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.velvoto.crucio.feature.ai.skin.editor.AiSkinSketchEditorFragment
import com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.AiChatSkinConfigFragment2
import com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.AiChatSkinConfigViewModel

/**
 * The skin config sheet's no-argument actions, by kind: 0 builds the sheet's view model factory (on
 * the chat screen's view model), 1 opens the skin sketch editor for the chat's character (the create
 * row), 2 reloads the own-skin list (empty view's reconnect), 3 retries its failed page (paging
 * footer). [R] is what the taker expects: the factory for kind 0, Unit for the others.
 */
class AiChatSkinConfigActionListener<R>(
    private val fragment: AiChatSkinConfigFragment2,
    private val kind: Int,
) : () -> R {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): R = when (kind) {
        0 -> viewModelFactory {
            initializer { AiChatSkinConfigViewModel(fragment.chatViewModel) }
        }
        1 -> fragment.startActivity(
            AiSkinSketchEditorFragment.createIntent(fragment.requireContext(), fragment.chatViewModel.character)
        )
        2 -> fragment.selfAdapter.refresh()
        else -> fragment.selfAdapter.retry()
    } as R
}
