/*
 * Reacts to UI events from a comment reply detail dialog after the base DialogLauncher has seen
 * them. A request to remove one's own comment opens a confirm dialog whose delete button runs
 * DeleteCommentClickListener. A request to remove another user's comment builds a report payload
 * keyed by the dialog's source type and opens RemoveCommentDialog in the child fragment manager. A
 * common report event goes to the inherited report helper on the parent fragment manager, and any
 * other event gets only the base handling.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.comment2.reply.CommentReplyDetail2Dialog;
import com.velvoto.crucio.feature.comment2.reply.DeleteCommentClickListener;
import com.velvoto.crucio.feature.report.remove.RemoveCommentDialog;
import com.velvoto.theme.dialog.AppAlertDialog;

import java.util.LinkedHashMap;

public final class CommentReplyEventHandler extends DialogLauncher {
    public static final int defaultType = 0;
    public final CommentReplyDetail2Dialog dialog;

    @Override
    public final void handleEvent(Object obj) {
        // The base handler runs first for every event, including the three handled below.
        super.handleEvent(obj);
        boolean z = obj instanceof ShowRemoveCommentEvent;
        CommentReplyDetail2Dialog commentReplyDetail2Dialog = this.dialog;
        if (z) {
            app.dialog2.DialogBuilder alertDialogBuilder = new AppAlertDialog.AlertBuilder(commentReplyDetail2Dialog.requireActivity());
            alertDialogBuilder.setMessageRes(R.string.comment_remove_dialog_message);
            // The delete listener receives both the dialog and the event object; the cancel button
            // has no listener.
            alertDialogBuilder.setPositiveButton(R.string.delete, new DeleteCommentClickListener(commentReplyDetail2Dialog, obj));
            alertDialogBuilder.setNegativeButton(R.string.cancel, null);
            alertDialogBuilder.show();
            return;
        }
        if (obj instanceof ShowRemoveOtherUserCommentEvent) {
            ShowRemoveOtherUserCommentEvent showRemoveOtherUserCommentEvent = (ShowRemoveOtherUserCommentEvent) obj;
            CommentReplyDetail2Dialog.Companion companion = CommentReplyDetail2Dialog.Companion;
            int currentSourceType = commentReplyDetail2Dialog.getViewModel().getBundleType();
            String str = "ai_character_comment_uuid";
            // Maps the view model's bundle type to the payload key: 1 discussion, 2 moment, 3
            // story, 5 story highlight, and 6 keeps the initial ai character key. Any other type,
            // such as 0 or 4, returns without showing any dialog.
            if (currentSourceType != 1) {
                if (currentSourceType == 2) {
                    str = "moment_comment_uuid";
                } else if (currentSourceType == 3) {
                    str = "story_comment_uuid";
                } else if (currentSourceType == 5) {
                    str = "story_highlight_comment_uuid";
                } else if (currentSourceType != 6) {
                    return;
                }
            } else {
                str = "discussion_comment_uuid";
            }
            // For example, bundle type 2 builds the payload from the author uuid, the comment
            // uuid, "user" and "moment_comment_uuid", and the same key is also handed to
            // RemoveCommentDialog.
            LinkedHashMap<String, String> buildReportPayload = ReportPayloads.buildReportPayload(showRemoveOtherUserCommentEvent.getAuthorUuid(), showRemoveOtherUserCommentEvent.getCommentUuid(), "user", str);
            int i = DialogShowKt.defaultValue;
            // showIfAbsent is keyed by the RemoveCommentDialog class and uses the child manager,
            // so this dialog is tied to the reply dialog.
            DialogUtil.showIfAbsent(RemoveCommentDialog.Companion.newInstance((LinkedHashMap) buildReportPayload, ReportPayloads.reportReasons, str), RemoveCommentDialog.class, commentReplyDetail2Dialog.getChildFragmentManager());
            return;
        }
        if (obj instanceof ShowCommonReportDialogEvent) {
            ShowCommonReportDialogEvent showCommonReportDialogEvent = (ShowCommonReportDialogEvent) obj;
            FragmentManager parentFragmentManager = commentReplyDetail2Dialog.getParentFragmentManager();
            // Unlike the remove dialog, the report dialog is shown through the parent fragment
            // manager.
            showReportDialogWithDefaults(showCommonReportDialogEvent, parentFragmentManager);
        }
    }

    public CommentReplyEventHandler(CommentReplyDetail2Dialog commentReplyDetail2Dialog) {
        this.dialog = commentReplyDetail2Dialog;
    }
}
