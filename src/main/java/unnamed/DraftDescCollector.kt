package unnamed

import com.velvoto.crucio.feature.video_highlight.ugc.publish.VideoHighlightUgcPublishFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Fills the publish page's description field with the draft's saved description once it exists.
 */
class DraftDescCollector(private val fragment: VideoHighlightUgcPublishFragment) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val editText = fragment.binding.editTextView
        // Rewrites only on a real difference, so the cursor is not reset while typing.
        if (editText.text?.toString() != value) {
            editText.setText(value)
            editText.setSelection(editText.text?.length ?: 0)
        }
    }
}
