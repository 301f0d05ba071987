package unnamed

import com.velvoto.crucio.feature.video_highlight.detail.VideoHighlightDetailActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the highlight detail page's state to its empty view: loading, content, or the error with
 * its message (the reconnect button then reloads).
 */
class LoadingObserver(private val activity: VideoHighlightDetailActivity) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        val emptyView = activity.binding.emptyView
        when (value) {
            UiState.Loading -> emptyView.showLoading()
            is UiState.Content -> emptyView.showContent(value.isEmpty)
            is UiState.Error -> emptyView.showError(value.message, value.isEmpty)
        }
    }
}
