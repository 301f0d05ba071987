/*
 * Mirrors a UI state flow onto the activity's empty view. Loading shows the loading state, content
 * shows the content with its empty flag, and an error shows its message with the empty flag. A
 * null state, or any subtype other than these three, goes to
 * ExceptionThrowingCallback.throwNoWhenBranch and the view is not updated.
 */
package unnamed;

import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcContainerActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import li.etc.widget.placeholder.BaseEmptyView;

public final class VideoHighlightStateCollector implements FlowCollector {
    public final VideoHighlightUgcContainerActivity activity;

    public VideoHighlightStateCollector(VideoHighlightUgcContainerActivity videoHighlightUgcContainerActivity) {
        this.activity = videoHighlightUgcContainerActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        UiState uiState = (UiState) obj;
        if (uiState == null) {
            ExceptionThrowingCallback.throwNoWhenBranch();
            // The null return is only reached if that helper returns normally, in which case emit
            // returns null instead of Unit.
            return null;
        }
        if (uiState instanceof UiState.Loading) {
            VideoHighlightUgcContainerActivity.Companion companion = VideoHighlightUgcContainerActivity.Companion;
            this.activity.getBinding().emptyView.showLoading();
        } else if (uiState instanceof UiState.Content) {
            VideoHighlightUgcContainerActivity.Companion companion2 = VideoHighlightUgcContainerActivity.Companion;
            this.activity.getBinding().emptyView.showContent(((UiState.Content) uiState).isEmpty());
        } else {
            if (!(uiState instanceof UiState.Error)) {
                ExceptionThrowingCallback.throwNoWhenBranch();
                return null;
            }
            VideoHighlightUgcContainerActivity.Companion companion3 = VideoHighlightUgcContainerActivity.Companion;
            BaseEmptyView baseEmptyView = this.activity.getBinding().emptyView;
            UiState.Error error = (UiState.Error) uiState;
            // The error's message and empty flag are both passed through unchanged.
            baseEmptyView.showError(error.getMessage(), error.isEmpty());
        }
        return Unit.INSTANCE;
    }
}
