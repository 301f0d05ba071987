package unnamed;

import com.velvoto.crucio.feature.comment2.reply.CommentReplyDetail2Dialog;
import com.velvoto.crucio.feature.comment2.reply.CommentReplyDetail2ViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ReplyDetailCollector implements FlowCollector {
    public final CommentReplyDetail2Dialog dialog;

    public ReplyDetailCollector(CommentReplyDetail2Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final java.lang.Object emit(java.lang.Object obj, Continuation continuation) {
        // Each emitted item must be a VideoHighlightCommentEvent, and anything else fails the
        // cast.
        VideoHighlightCommentEvent event = (VideoHighlightCommentEvent) obj;
        CommentReplyDetail2Dialog.Companion companion = CommentReplyDetail2Dialog.Companion;
        CommentReplyDetail2ViewModel viewModel = dialog.getViewModel();
        CommentEntryModel commentEntry = event.commentEntry;
        // getClass() throws NullPointerException early when viewModel or commentEntry is null.
        viewModel.getClass();
        commentEntry.getClass();
        // The uuid is recorded before the pager submission, and loaded is set only after it.
        viewModel.processingUuids.add(commentEntry.getDetail().getComment().getUuid());
        viewModel.pager.submitData(new SwitchFunction12(commentEntry, viewModel, (byte)4));
        viewModel.loaded = true;
        return Unit.INSTANCE;
    }
}
