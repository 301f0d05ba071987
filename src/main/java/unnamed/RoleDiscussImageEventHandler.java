/*
 * Reacts to events from the role discussion image detail screen by showing dialogs over its
 * fragment. A remove request either shows a VIP alert or shows a confirm dialog whose delete
 * button hands the discussion uuid to RemoveDiscussListener. The VIP alert appears when the event
 * asks for it and a current user exists who is not SVIP. A report request shows the common report
 * dialog with default settings. The base DialogLauncher handles every event before these checks.
 */
package unnamed;

import app.dialog2.DialogBuilder;
import androidx.fragment.app.FragmentManager;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.role.detail.discuss.image.RemoveDiscussListener;
import com.velvoto.crucio.feature.role.detail.discuss.image.RoleDiscussImageDetailFragment;
import com.velvoto.crucio.feature.story.dialog.VipAlertDialog;
import com.velvoto.theme.dialog.AppAlertDialog;

public final class RoleDiscussImageEventHandler extends DialogLauncher {

    public final RoleDiscussImageDetailFragment fragment;

    public RoleDiscussImageEventHandler(RoleDiscussImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleEvent(Object event) {
        // The base handler runs first for every event, whatever its type, and then the type checks
        // below run as well.
        super.handleEvent(event);

        if (event instanceof ShowRemoveDiscussEvent) {
            ShowRemoveDiscussEvent showRemoveDiscussEvent = (ShowRemoveDiscussEvent) event;
            String discussUuid = showRemoveDiscussEvent.getDiscussUuid();
            boolean showSvipAlert = showRemoveDiscussEvent.getShowSvipAlert();

            // With no current user, the VIP condition is false, so the remove dialog is shown.
            UserBean currentUser = AuthStore.Companion.getInstance().getCurrentUser();
            // Non-VIP users get the VIP prompt instead of the remove dialog
            if (showSvipAlert && currentUser != null && !currentUser.isSvip()) {
                // showIfAbsent is keyed by the VipAlertDialog class and uses the activity's
                // support fragment manager, and the return that follows stops the remove dialog
                // from appearing as well.
                DialogShowKt.showIfAbsent(
                        VipAlertDialog.Companion.newInstanceWithText(App.getContext().getString(R.string.vip_alert_discuss_manager_message)),
                        VipAlertDialog.class, fragment.requireActivity().getSupportFragmentManager());
                return;
            }
            DialogBuilder builder = new AppAlertDialog.AlertBuilder(fragment.requireActivity());
            builder.setMessageRes(R.string.discuss_remove_dialog_message);
            builder.setPositiveButton(R.string.delete, new RemoveDiscussListener(fragment, discussUuid));
            // The cancel button gets no listener, so it carries out no action of its own.
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
        } else if (event instanceof ShowCommonReportDialogEvent) {
            ShowCommonReportDialogEvent showCommonReportDialogEvent = (ShowCommonReportDialogEvent) event;
            // The report dialog goes to the parent fragment manager, whereas the VIP alert above
            // goes to the activity's support fragment manager.
            FragmentManager fragmentManager = fragment.getParentFragmentManager();
            showReportDialogWithDefaults(showCommonReportDialogEvent, fragmentManager);
        }
    }
}
