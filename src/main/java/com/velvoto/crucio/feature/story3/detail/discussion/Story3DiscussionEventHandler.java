/*
 * Maps events sent to the story3 discussion fragment to dialogs. Removing a discussion opens
 * either a VIP prompt or a delete confirmation, and a report event goes to the inherited
 * report-dialog helper. Unmatched events receive only the base handling. Both dialogs are built
 * from the held fragment's activity or parent fragment manager, so that fragment has to be
 * attached whenever an event comes in.
 */
package com.velvoto.crucio.feature.story3.detail.discussion;

import app.dialog2.DialogBuilder;
import androidx.fragment.app.FragmentManager;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.story.dialog.VipAlertDialog;
import com.velvoto.theme.dialog.AppAlertDialog;

import unnamed.DialogLauncher;
import unnamed.DialogShowKt;
import unnamed.ShowCommonReportDialogEvent;
import unnamed.ShowRemoveDiscussEvent;
import unnamed.UserBean;

public final class Story3DiscussionEventHandler extends DialogLauncher {

    public final Story3DiscussionFragment fragment;

    public Story3DiscussionEventHandler(Story3DiscussionFragment story3DiscussionFragment) {
        this.fragment = story3DiscussionFragment;
    }

    @Override
    public final void handleEvent(Object e) {
        // Base handling runs for every event, the two matched ones included, before any dialog is
        // shown here.
        super.handleEvent(e);
        if (e instanceof ShowRemoveDiscussEvent) {
            ShowRemoveDiscussEvent event = (ShowRemoveDiscussEvent) e;
            String discussUuid = event.getDiscussUuid();
            boolean showSvipAlert = event.getShowSvipAlert();
            UserBean currentUser = AuthStore.Companion.getInstance().getCurrentUser();
            // Non-VIP users get the VIP prompt instead of the delete confirmation
            if (showSvipAlert && currentUser != null && !currentUser.isVip()) {
                // The prompt shows only when the event sets the flag and a user is signed in. A
                // null current user skips it and leads to the delete confirmation.
                DialogShowKt.showDialog(VipAlertDialog.Companion.newInstanceWithText(App.getContext().getString(R.string.vip_alert_discuss_manager_message)),
                        VipAlertDialog.class, fragment.getParentFragmentManager());
                // Without this return, the delete confirmation would open as well as the VIP
                // prompt.
                return;
            }
            DialogBuilder builder = new AppAlertDialog.AlertBuilder(fragment.requireActivity());
            builder.setMessage(R.string.discuss_remove_dialog_message);
            // The positive button's listener holds the fragment and the event's uuid, so
            // confirming removes that exact discussion. Cancel has no listener.
            builder.setPositiveButton(R.string.delete, new DiscussRemoveClickListener(fragment, discussUuid));
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
        } else if (e instanceof ShowCommonReportDialogEvent) {
            ShowCommonReportDialogEvent event = (ShowCommonReportDialogEvent) e;
            FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
            showReportDialogWithDefaults(event, parentFragmentManager);
        }
    }
}
