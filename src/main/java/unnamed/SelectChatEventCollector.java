/*
 * Collects UiState values for the chat-selection fragment and mirrors each one on its state view.
 * Loading, Content and Error each call the matching state-view method. Content passes false, and
 * Error passes its message with true.
 */
package unnamed;

import com.velvoto.crucio.feature.video_highlight.ugc.select_chat.VideoHighlightUgcSelectChatFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class SelectChatEventCollector implements FlowCollector {
    public final VideoHighlightUgcSelectChatFragment fragment;

    public SelectChatEventCollector(VideoHighlightUgcSelectChatFragment videoHighlightUgcSelectChatFragment) {
        this.fragment = videoHighlightUgcSelectChatFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        UiState uiState = (UiState) obj;
        if (uiState instanceof UiState.Loading) {
            this.fragment.getBinding().getStateView().showLoading();
        } else if (uiState instanceof UiState.Content) {
            this.fragment.getBinding().getStateView().showContent(false);
        } else if (uiState instanceof UiState.Error) {
            this.fragment.getBinding().getStateView().showError(((UiState.Error) uiState).getMessage(), true);
        } else {
            ExceptionThrowingCallback.throwNoWhenBranch();
            return null;
        }
        return Unit.INSTANCE;
    }
}
