/*
 * Turns each comment removal event from a flow into a reply update on the dialog's view model. It
 * passes the comment and its top comment identifiers to handleReply. The view model is fetched
 * from the dialog on every emit, and Unit is returned without suspending.
 */
package unnamed;

import com.velvoto.crucio.feature.video_highlight.detail.comment2.VideoHighlightComment2Dialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class VideoHighlightCommentCollector2 implements FlowCollector {
    public final VideoHighlightComment2Dialog dialog;

    public VideoHighlightCommentCollector2(VideoHighlightComment2Dialog videoHighlightComment2Dialog) {
        this.dialog = videoHighlightComment2Dialog;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // Any value that is not a CommentRemoveEvent throws ClassCastException.
        CommentRemoveEvent commentRemoveEvent = (CommentRemoveEvent) obj;
        VideoHighlightComment2Dialog.Companion companion = VideoHighlightComment2Dialog.Companion;
        this.dialog.getViewModel().handleReply(commentRemoveEvent.getCommentUuid(), commentRemoveEvent.getTopCommentUuid());
        return Unit.INSTANCE;
    }
}
