package unnamed

import com.velvoto.crucio.feature.video_highlight.ugc.publish.VideoHighlightUgcPublishFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Back asks "内容未保存" only while the description has an unsaved edit.
 */
class DescEditedCollector(private val fragment: VideoHighlightUgcPublishFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.backPressedCallback.isEnabled = value
    }
}
