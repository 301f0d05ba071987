/*
 * Turns fetched comment counts into a result bundle keyed by the item uuid, clearing the loading
 * flag before emitting it to the view model's result event.
 */
package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf
import com.velvoto.crucio.feature.report.remove.RemoveComment2ViewModel
import kotlinx.coroutines.flow.FlowCollector

class RemoveCommentCountCollector(
    private val viewModel: RemoveComment2ViewModel,
    private val uuid: String
) : FlowCollector<CommentCountBean> {
  override suspend fun emit(value: CommentCountBean) {
    // Cleared before emitting, so loading ends even while emit is suspended.
    viewModel.loading.value = false
    viewModel.resultEvent.emit(
        bundleOf(
            "bundle_uuid" to uuid,
            "bundle_comment_count" to value.commentCount,
            "bundle_audio_comment_count" to value.audioCommentCount,
            "bundle_video_comment_count" to value.videoCommentCount
        )
    )
  }
}
