/*
 * Updates the chat-selection toolbar and action button from the current highlight draft's status.
 * A missing draft and an "init" draft each show the action layout and bind SelectChatClickListener
 * with a different action. Any other status hides the layout.
 */
package unnamed

import android.view.View
import com.velvoto.crucio.feature.video_highlight.ugc.select_chat.SelectChatClickListener
import com.velvoto.crucio.feature.video_highlight.ugc.select_chat.VideoHighlightUgcSelectChatFragment
import kotlinx.coroutines.flow.FlowCollector

class VideoHighlightChatCollector2(private val fragment: VideoHighlightUgcSelectChatFragment) : FlowCollector<VideoHighlightDraftModel?> {
    override suspend fun emit(value: VideoHighlightDraftModel?) {
        var status = value?.draft?.status
        // A null draft, a draft with a null inner draft and a null status all land here and bind
        // action 0.
        if (status == null) {
            fragment.binding.toolbar.title = ""
            fragment.binding.actionLayout.setVisibility(android.view.View.VISIBLE)
            fragment.binding.actionButton.setText("")
            // Each visible branch installs a new listener, replacing the one bound by earlier
            // emissions.
            fragment.binding.actionButton.setOnClickListener(com.velvoto.crucio.feature.video_highlight.ugc.select_chat.SelectChatClickListener(fragment, 0))
            return
        }
        if (status == "init") {
            fragment.binding.toolbar.title = ""
            fragment.binding.actionLayout.setVisibility(android.view.View.VISIBLE)
            fragment.binding.actionButton.setText("")
            fragment.binding.actionButton.setOnClickListener(com.velvoto.crucio.feature.video_highlight.ugc.select_chat.SelectChatClickListener(fragment, 1))
            return
        }
        // The action layout is hidden, but the listener bound last stays attached to the button.
        fragment.binding.toolbar.title = ""
        fragment.binding.actionLayout.setVisibility(android.view.View.GONE)
    }
}
