/*
 * Handles events for the self moment fragment after DialogLauncher's own handleEvent has run. A
 * delete action removes a moment by uuid. A stick event pins or unpins a moment through the view
 * model. Pinning is gated: an account without svip gets a VIP alert instead, and the request is
 * dropped. Other event types do nothing beyond the base handling.
 */
package unnamed;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;
import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.profile.moment.SelfMoment2Fragment;
import com.velvoto.crucio.feature.story.dialog.VipAlertDialog;

public final class PreviewCallback extends DialogLauncher {
    public final SelfMoment2Fragment fragment;

    public PreviewCallback(SelfMoment2Fragment profileMoment2Fragment) {
        this.fragment = profileMoment2Fragment;
    }

    @Override
    public final void handleEvent(Object event) {
        // For a null event, getClass throws NullPointerException before the base class or any
        // branch runs.
        event.getClass();
        super.handleEvent(event);
        SelfMoment2Fragment fragment = this.fragment;
        if (event instanceof DeleteAction) {
            SelfMoment2Fragment.Companion companion = SelfMoment2Fragment.Companion;
            fragment.getProfileMomentViewModel().deleteMoment(((DeleteAction) event).uuid);
        } else if (event instanceof StickMomentEvent) {
            StickMomentEvent stickMomentEvent = (StickMomentEvent) event;
            String momentUuid = stickMomentEvent.getMomentUuid();
            boolean isSticky = stickMomentEvent.isSticky();
            SelfMoment2Fragment.Companion companion2 = SelfMoment2Fragment.Companion;
            fragment.getClass();
            UserBean account = AuthStore.Companion.getInstance().getAccount();
            // Only pinning is gated, and only when an account exists. A null account, or an unpin,
            // goes straight to the view model.
            if (isSticky && account != null && !account.getSvip()) {
                VipAlertDialog.Companion companion3 = VipAlertDialog.Companion;
                App.AppHolder.getClass();
                String string = App.getContext().getString(R.string.vip_alert_stick_message);
                VipAlertDialog newInstanceWithText = companion3.newInstanceWithText(string);
                // The alert is shown in the parent fragment manager. The stick request is then
                // dropped, not queued.
                DialogShowKt.showIfAbsent(newInstanceWithText, VipAlertDialog.class, fragment.getParentFragmentManager());
                return;
            }
            fragment.getProfileMomentViewModel().stickMoment(momentUuid, isSticky);
        }
    }
}
