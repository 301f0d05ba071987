/*
 * Shows a highlight draft's state in the preview fragment: each emission binds the collection
 * card, then sets the progress bar, the error icon and text, and the hint from the draft status. A
 * null draft or any other status hides both indicators and clears the hint.
 */
package unnamed

import androidx.core.graphics.ColorUtils
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.core.view.isVisible
import com.velvoto.crucio.feature.video_highlight.ugc.draft_preview.VideoHighlightUgcDraftPreviewFragment
import kotlinx.coroutines.flow.FlowCollector

class VideoHighlightDraftStatusCollector(
    val fragment: VideoHighlightUgcDraftPreviewFragment,
) : FlowCollector<VideoHighlightDraftModel> {
    override suspend fun emit(value: VideoHighlightDraftModel) {
        fragment.collectionCardBinder.bind(value)

        val draft = value.draft
        val inProgress = draft?.status == "in_progress"
        val failed = draft?.status == "failed"
        fragment.binding.progressBar.isVisible = inProgress
        fragment.binding.coverErrorIcon.isVisible = failed
        fragment.binding.coverErrorText.isVisible = failed

        // Spans are tinted from the hint view's current default color, keeping its hue and
        // changing only alpha.
        val baseColor = fragment.binding.hintText.textColors.defaultColor
        fragment.binding.hintText.text = when {
            inProgress -> buildSpannedString {
                // 0x66 gives about 40% alpha (102/255); the middle segment at 0xCC, about 80%,
                // stands out against it.
                color(ColorUtils.setAlphaComponent(baseColor, 0x66)) {
                    append("生成成功后，我们会通过私信通知你。\n也可在")
                }
                color(ColorUtils.setAlphaComponent(baseColor, 0xCC)) {
                    append(" 作品详情页—高光—发布—草稿箱 ")
                }
                color(ColorUtils.setAlphaComponent(baseColor, 0x66)) {
                    append("查看结果")
                }
            }

            failed -> buildSpannedString {
                color(ColorUtils.setAlphaComponent(baseColor, 0xCC)) {
                    append("生成失败了，小鱼干已返还")
                }
            }

            else -> ""
        }
    }
}
