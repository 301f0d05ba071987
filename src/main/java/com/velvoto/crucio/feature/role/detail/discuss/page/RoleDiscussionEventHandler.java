/*
 * Reacts to events delivered to a discussion page. The base launcher handles each event first. A
 * remove request then shows either a VIP upsell dialog or a delete confirmation, and a report
 * request opens the shared report dialog; other event types get only the base handling.
 */
package com.velvoto.crucio.feature.role.detail.discuss.page;

import app.dialog2.DialogBuilder;
import android.content.Context;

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

public final class RoleDiscussionEventHandler extends DialogLauncher {
    public final RoleDiscussionPageFragment fragment;

    public RoleDiscussionEventHandler(RoleDiscussionPageFragment roleDiscussionPageFragment) {
        this.fragment = roleDiscussionPageFragment;
    }

    @Override
    public final void handleEvent(Object event) {
        // The base handling runs first for every event, including events that go on to open a
        // dialog here.
        super.handleEvent(event);

        RoleDiscussionPageFragment fragment = this.fragment;
        if (event instanceof ShowRemoveDiscussEvent) {
            ShowRemoveDiscussEvent event1 = (ShowRemoveDiscussEvent) event;

            String str = event1.getDiscussUuid();
            boolean z = event1.getShowSvipAlert();
            RoleDiscussionPageFragment.Companion companion = RoleDiscussionPageFragment.Companion;

            // Calling getClass throws a NullPointerException if the fragment reference is null,
            // before any dialog work starts.
            fragment.getClass();

            UserBean user = AuthStore.Companion.getInstance().getCurrentUser();
            // The upsell appears only when the event asks for it and a signed-in user lacks SVIP.
            // With no current user, the flow falls through to the delete confirmation.
            if (z && user != null && !user.isSvip()) {
                VipAlertDialog.Companion companion2 = VipAlertDialog.Companion;
                Context context = App.getContext();
                VipAlertDialog vipAlertDialog = companion2.newInstanceWithText(context.getString(R.string.vip_alert_discuss_manager_message));

                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                DialogShowKt.showIfAbsent(vipAlertDialog, VipAlertDialog.class, childFragmentManager);
                return;
            }

            DialogBuilder builder = new AppAlertDialog.AlertBuilder(fragment.requireActivity());
            builder.setMessage(R.string.discuss_remove_dialog_message);
            // Deletion waits for the positive button, whose listener holds the fragment and the
            // discussion UUID; a null listener on cancel just closes the dialog.
            builder.setPositiveButton(R.string.delete, new RemoveDiscussListener(fragment, str));
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
            return;
        }

        boolean zIsInstance = event instanceof ShowCommonReportDialogEvent;

        if (zIsInstance) {
            ShowCommonReportDialogEvent event2 = (ShowCommonReportDialogEvent) event;
            // The report dialog goes through the parent fragment manager, while the upsell uses
            // the child manager.
            FragmentManager supportFragmentManager = fragment.getParentFragmentManager();

            supportFragmentManager.getClass();
            showReportDialogWithDefaults(event2, supportFragmentManager);
        }
    }
}
