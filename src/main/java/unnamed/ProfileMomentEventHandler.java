/*
 * Reacts to events from a profile moments page. After the base launcher handles each event, a
 * deletion gets a confirmation dialog. A pin request is checked against the account's svip status
 * before it reaches the view model, and a report request opens the report dialog with defaults.
 * Events of any other type are handled by the base class alone.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.profile.moment.ProfileMoment2Fragment;
import com.velvoto.crucio.feature.story.dialog.VipAlertDialog;
import com.velvoto.theme.dialog.AppAlertDialog;

public final class ProfileMomentEventHandler extends DialogLauncher {
    public final ProfileMoment2Fragment fragment;

    public ProfileMomentEventHandler(ProfileMoment2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleEvent(Object event) {
        // The base handler runs first for every event type, before the type checks below.
        super.handleEvent(event);
        if (event instanceof DeleteAction) {
            String momentUuid = ((DeleteAction) event).uuid;
            ProfileMoment2Fragment.Companion companion = ProfileMoment2Fragment.Companion;
            final ProfileMoment2Fragment profileMoment2Fragment = this.fragment;
            AppAlertDialog.AlertBuilder alertBuilder = new AppAlertDialog.AlertBuilder(profileMoment2Fragment.requireContext());
            alertBuilder.setMessageRes(R.string.moment_remove_dialog_message);
            // The delete action runs only from the positive button, whose listener is given the
            // fragment and the moment id; the cancel button has no listener.
            alertBuilder.setPositiveButton(R.string.delete, new DialogActionClickListener(profileMoment2Fragment, momentUuid, (byte) 21));
            alertBuilder.setNegativeButton(R.string.cancel, null);
            alertBuilder.show();
            return;
        }
        if (event instanceof StickMomentEvent) {
            StickMomentEvent stickMomentEvent = (StickMomentEvent) event;
            String momentUuid2 = stickMomentEvent.getMomentUuid();
            boolean z = stickMomentEvent.isSticky();
            ProfileMoment2Fragment.Companion companion2 = ProfileMoment2Fragment.Companion;
            ProfileMoment2Fragment profileMoment2Fragment2 = this.fragment;
            UserBean account = AuthStore.Companion.getInstance().getAccount();
            // Only pinning is gated: a signed-in account without svip gets the upsell dialog and
            // the request stops there. Unpinning, and a null account, go straight to the view
            // model.
            if (z && account != null && !account.getSvip()) {
                VipAlertDialog.Companion vipCompanion = VipAlertDialog.Companion;
                DialogShowKt.showIfAbsent(vipCompanion.newInstanceWithText(App.getContext().getString(R.string.vip_alert_stick_message)), VipAlertDialog.class, profileMoment2Fragment2.getParentFragmentManager());
                return;
            }
            profileMoment2Fragment2.getViewModel().stickMoment(momentUuid2, z);
            return;
        }
        if (event instanceof ShowCommonReportDialogEvent) {
            ShowCommonReportDialogEvent showCommonReportDialogEvent = (ShowCommonReportDialogEvent) event;
            FragmentManager parentFragmentManager = this.fragment.getParentFragmentManager();
            showReportDialogWithDefaults(showCommonReportDialogEvent, parentFragmentManager);
        }
    }
}
