/*
 * Collects a flow of AddCommentComposite values and, for each one, asks the dialog's view model to
 * locate that composite's comment entry.
 */
package unnamed;

import com.velvoto.crucio.feature.video_highlight.detail.comment2.VideoHighlightComment2Dialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class VideoHighlightCommentCollector implements FlowCollector {
    public final VideoHighlightComment2Dialog dialog;

    public VideoHighlightCommentCollector(VideoHighlightComment2Dialog dialog) {
        this.dialog = dialog;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // Each emission is cast and then read through getCommentEntry; emit returns Unit.INSTANCE
        // without suspending.
        AddCommentComposite composite = (AddCommentComposite) obj;
        VideoHighlightComment2Dialog.Companion companion = VideoHighlightComment2Dialog.Companion;
        this.dialog.getViewModel().locateItem(composite.getCommentEntry());
        return Unit.INSTANCE;
    }
}
