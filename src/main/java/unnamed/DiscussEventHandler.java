/*
 * Turns discussion-detail events into dialogs on the DiscussDetail2Fragment it holds. The base
 * DialogLauncher handling runs first, then the event's runtime type picks one branch: a
 * delete-comment confirmation, either a delete-discussion confirmation or a VIP alert, a removal
 * dialog for another user's comment, or a report dialog. Events of any other type get only the
 * base handling. The fragment must be attached, because the builders use requireActivity and
 * requireContext.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import com.velvoto.crucio.R;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.discuss.detail2.DiscussDetail2Fragment;
import com.velvoto.crucio.feature.discuss.detail2.DeleteDiscussListener;
import com.velvoto.crucio.feature.story.dialog.VipAlertDialog;
import com.velvoto.theme.dialog.AppAlertDialog;

public final class DiscussEventHandler extends DialogLauncher {
    public final DiscussDetail2Fragment fragment;

    public DiscussEventHandler(DiscussDetail2Fragment discussDetail2Fragment) {
        this.fragment = discussDetail2Fragment;
    }

    @Override
    public final void handleEvent(Object obj) {
        // The base handler sees every event first, including the ones handled below, so both may
        // react to the same event.
        super.handleEvent(obj);
        boolean z = obj instanceof ShowRemoveCommentEvent;
        DiscussDetail2Fragment discussDetail2Fragment = this.fragment;
        if (z) {
            app.dialog2.DialogBuilder builder = new AppAlertDialog.AlertBuilder(discussDetail2Fragment.requireActivity());
            builder.setMessageRes(R.string.comment_remove_dialog_message);
            // The positive button gets a listener built from the fragment, the event itself and
            // mode 16; the cancel button has no listener.
            builder.setPositiveButton(R.string.delete, new DialogActionClickListener(discussDetail2Fragment, obj, (byte) 16));
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
            return;
        }
        if (obj instanceof ShowRemoveDiscussEvent) {
            AuthStore.Companion companion = AuthStore.Companion;

            UserBean user = companion.getInstance().getAccount();
            // The VIP alert replaces the delete confirmation only when the event asks for it, an
            // account is signed in and that account lacks SVIP. With no account (null), or with an
            // SVIP account, the confirmation is shown instead.
            if (((ShowRemoveDiscussEvent) obj).getShowSvipAlert() && user != null && !user.getSvip()) {
                VipAlertDialog newInstance = VipAlertDialog.Companion.newInstanceWithText(discussDetail2Fragment.requireContext().getString(R.string.vip_alert_discuss_manager_message));
                FragmentManager parentFragmentManager = discussDetail2Fragment.getParentFragmentManager();
                Class cls = VipAlertDialog.class;
                int i = DialogShowKt.defaultValue;
                // The alert goes to the parent fragment manager, unlike the other-user removal and
                // report dialogs, which use the child manager.
                DialogShowKt.showIfAbsent(newInstance, cls, parentFragmentManager);
                return;
            }
            app.dialog2.DialogBuilder builder2 = new AppAlertDialog.AlertBuilder(discussDetail2Fragment.requireActivity());
            builder2.setMessageRes(R.string.discuss_remove_dialog_message);
            builder2.setPositiveButton(R.string.delete, new DeleteDiscussListener(discussDetail2Fragment));
            builder2.setNegativeButton(R.string.cancel, null);
            builder2.show();
            return;
        }
        if (obj instanceof ShowRemoveOtherUserCommentEvent) {
            ShowRemoveOtherUserCommentEvent event = (ShowRemoveOtherUserCommentEvent) obj;
            FragmentManager childFragmentManager = discussDetail2Fragment.getChildFragmentManager();
            // Removing another user's comment uses the child fragment manager and the uuid key
            // shown; the judge stays "user" and there is no VIP check (the defaults).
            showRemoveCommentDialog(event, childFragmentManager, "discussion_comment_uuid", "user", false);
            return;
        }
        if (obj instanceof ShowCommonReportDialogEvent) {
            ShowCommonReportDialogEvent event2 = (ShowCommonReportDialogEvent) obj;
            FragmentManager childFragmentManager2 = discussDetail2Fragment.getChildFragmentManager();
            // Report dialogs use the child fragment manager and the base class's defaults. This is
            // the last type check, so an unmatched event ends here with nothing shown.
            showReportDialogWithDefaults(event2, childFragmentManager2);
        }
    }

    public static final int DEFAULT_CODE = 0;
}
