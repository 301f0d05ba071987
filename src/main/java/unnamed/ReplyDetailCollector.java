/*
 * Collects a flow of comment-added events for a reply detail dialog. For each event it marks the
 * comment's uuid as processing in the dialog's view model, asks the pager to update its items with
 * a function built from the entry and view model, and marks the view model loaded. emit returns
 * Unit without suspending.
 */
package unnamed;

import com.velvoto.crucio.feature.comment2.reply.CommentReplyDetail2Dialog;
import com.velvoto.crucio.feature.comment2.reply.CommentReplyDetail2ViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.FlowCollector;

public final class ReplyDetailCollector implements FlowCollector {
    public final CommentReplyDetail2Dialog dialog;

    public ReplyDetailCollector(CommentReplyDetail2Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final java.lang.Object emit(java.lang.Object obj, Continuation continuation) {
        // Each emitted item must be an AddCommentComposite, and anything else fails the
        // cast.
        AddCommentComposite event = (AddCommentComposite) obj;
        CommentReplyDetail2Dialog.Companion companion = CommentReplyDetail2Dialog.Companion;
        CommentReplyDetail2ViewModel viewModel = dialog.getViewModel();
        CommentEntryModel commentEntry = event.getCommentEntry();
        // These getClass() calls throw NullPointerException at once if the view model or the entry
        // is null.
        viewModel.getClass();
        commentEntry.getClass();
        viewModel.getProcessingUuids().add(commentEntry.getDetail().getComment().getUuid());
        viewModel.getPager().updateItems((Function1) new SwitchFunction12(commentEntry, viewModel, (byte)4));
        viewModel.setLoaded(true);
        return Unit.INSTANCE;
    }
}
