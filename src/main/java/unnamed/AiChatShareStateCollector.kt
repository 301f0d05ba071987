package unnamed

import com.velvoto.crucio.feature.ai_chat.share.chat.AiChatShareFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Paints both share images in the chat's background hue (AiChatShareViewModel.backgroundHue): the
 * long image's content column and the short card's background layer.
 */
class AiChatShareStateCollector(val f: AiChatShareFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        f.longImageBinder.binding?.viewGroup?.setBackgroundColor(value)
        f.shortImageBinder.binding?.backgroundView?.setBackgroundColor(value)
    }
}
