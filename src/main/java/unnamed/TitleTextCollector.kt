package unnamed

import com.velvoto.crucio.feature.video_highlight.ugc.publish.VideoHighlightUgcPublishFragment
import kotlinx.coroutines.flow.FlowCollector

class TitleTextCollector(private val fragment: VideoHighlightUgcPublishFragment) : FlowCollector<String?> {
    override suspend fun emit(title: String?) {
        val trimmedTitle = title?.trim() ?: ""
        // Counts code points, so an emoji outside the BMP counts once, not as two chars.
        val length = trimmedTitle.codePointCount(0, trimmedTitle.length)
        fragment.binding.titleCountView.text = "$length/200"

        val editableText = fragment.binding.titleEditText.text?.trim()?.toString() ?: ""
        // Rewriting only on a real difference avoids resetting the cursor on every keystroke and
        // re-triggering this collector endlessly.
        if (editableText != trimmedTitle) {
            fragment.binding.titleEditText.setText(trimmedTitle)
            fragment.binding.titleEditText.setSelection(trimmedTitle.length)
        }
    }
}
