/*
 * Zero-argument function bound to one reply dialog, whose which code picks the action: 0 refreshes
 * the dialog's adapter, 1 builds a fresh reply adapter, and any other value refreshes the view
 * model's pager. The refresh branches return Unit, so only which 1 yields a useful value.
 */
package unnamed;

import com.velvoto.crucio.feature.comment2.reply.CommentReplyDetail2Dialog;
import com.velvoto.crucio.feature.comment2.reply.adapter.CommentReply2Adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CommentReplyLambda implements Function0 {
    /**
     * Fixed at construction, so each instance always runs the same branch, and each action needs
     * its own instance.
     */
    public final byte which;
    public final CommentReplyDetail2Dialog dialog;

    public CommentReplyLambda(CommentReplyDetail2Dialog commentReplyDetail2Dialog, byte which) {
        this.which = which;
        this.dialog = commentReplyDetail2Dialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte which = this.which;
        CommentReplyDetail2Dialog commentReplyDetail2Dialog = this.dialog;
        switch (which) {
            case 0:
                CommentReplyDetail2Dialog.Companion companion = CommentReplyDetail2Dialog.Companion;
                commentReplyDetail2Dialog.getAdapter().refresh();
                return Unit.INSTANCE;
            case 1:
                CommentReplyDetail2Dialog.Companion companion2 = CommentReplyDetail2Dialog.Companion;
                // A new adapter is created on each call, bound to the dialog's listener and
                // comment type (bundleType).
                return new CommentReply2Adapter(commentReplyDetail2Dialog.actionListener, commentReplyDetail2Dialog.getViewModel().getBundleType());
            default:
                CommentReplyDetail2Dialog.Companion companion3 = CommentReplyDetail2Dialog.Companion;
                // Unlike which 0, this refreshes the pager held by the view model rather than the
                // adapter the dialog exposes.
                commentReplyDetail2Dialog.getViewModel().getPager().refresh();
                return Unit.INSTANCE;
        }
    }
}
