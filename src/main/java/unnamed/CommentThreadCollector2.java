/*
 * Collects comment like events from a flow and passes each event's comment UUID and like state to
 * the held dialog's comment thread view model, returning Unit without suspending.
 */
package unnamed;

import com.velvoto.crucio.feature.comment2.thread.CommentThreadViewModel;
import com.velvoto.crucio.feature.video_highlight.detail.comment2.VideoHighlightComment2Dialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CommentThreadCollector2 implements FlowCollector {
    public final VideoHighlightComment2Dialog dialog;

    public CommentThreadCollector2(VideoHighlightComment2Dialog videoHighlightComment2Dialog) {
        this.dialog = videoHighlightComment2Dialog;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        CommentLikeEvent commentLikeEvent = (CommentLikeEvent) obj;
        VideoHighlightComment2Dialog.Companion companion = VideoHighlightComment2Dialog.Companion;
        VideoHighlightComment2Dialog videoHighlightComment2Dialog = dialog;
        // The view model is fetched from the dialog on each emission rather than cached, so it
        // follows whatever the dialog currently returns.
        CommentThreadViewModel viewModel = videoHighlightComment2Dialog.getViewModel();
        viewModel.handleAction(commentLikeEvent.commentUuid, commentLikeEvent.likeState);
        return Unit.INSTANCE;
    }
}
