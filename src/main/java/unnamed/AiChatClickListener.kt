package unnamed

import android.view.View
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderBottomAiChatBinder

/**
 * Taps in the story3 AI chat panel (BindingDispatcher): kind 0 the input hint, which expands the
 * panel to its input field; kind 1 the send button.
 */
class AiChatClickListener(private val binder: Story3ReaderBottomAiChatBinder, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> binder.callback.setExpanded(true)
            1 -> binder.callback.sendMessage()
        }
    }
}
