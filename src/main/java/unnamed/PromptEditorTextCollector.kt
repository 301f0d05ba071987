/*
 * Mirrors each emitted prompt into the editor screen, updating the count label and rewriting the
 * text field only when its trimmed content differs.
 */
package unnamed

import com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor.VideoHighlightUgcPromptEditorFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * UGC 视频解说提示词编辑界面文案更新
 */
class PromptEditorTextCollector(private val fragment: VideoHighlightUgcPromptEditorFragment) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        val text = value?.trim().orEmpty()
        // Counts code points, so a surrogate-pair emoji counts once: "a😀" gives 2, not 3.
        val count = text.codePointCount(0, text.length)
        fragment.binding.textCountView.text = "${count}/500"
        // Skipping equal text keeps the cursor where the user is typing.
        if (fragment.binding.promptEditText.text?.trim()?.toString().orEmpty() != text) {
            fragment.binding.promptEditText.setText(text)
            fragment.binding.promptEditText.setSelection(text.length)
        }
    }
}
