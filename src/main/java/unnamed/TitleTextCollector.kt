/*
 * Copies each emitted title into the publish screen's edit box and its counter, shown as trimmed
 * code points out of 200.
 */
package unnamed

import com.velvoto.crucio.feature.video_highlight.ugc.publish.VideoHighlightUgcPublishFragment
import kotlinx.coroutines.flow.FlowCollector

class TitleTextCollector(private val fragment: VideoHighlightUgcPublishFragment) : FlowCollector<String?> {
    override suspend fun emit(title: String?) {
        val trimmedTitle = title?.trim() ?: ""
        // An emoji stored as a surrogate pair counts as one.
        val length = trimmedTitle.codePointCount(0, trimmedTitle.length)
        fragment.binding.editTextCountView.text = "$length/200"

        val editableText = fragment.binding.editTextView.text?.trim()?.toString() ?: ""
        // Writing only on a mismatch leaves the cursor where the user left it.
        if (editableText != trimmedTitle) {
            fragment.binding.editTextView.setText(trimmedTitle)
            fragment.binding.editTextView.setSelection(trimmedTitle.length)
        }
    }
}
