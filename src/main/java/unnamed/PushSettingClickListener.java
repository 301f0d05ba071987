/*
 * Handles clicks on the push notification settings screen, with the action byte picking what a
 * click does. Action 0 closes the hosting activity and action 5 shows the notification permission
 * dialog. Every other value (1 to 4, 6 to 8, and anything reaching the default branch) checks
 * whether the app may post notifications and, if so, flips one of the fragment's switches;
 * otherwise it asks the fragment to request notification permission and leaves that switch as it
 * was.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velvoto.crucio.App;
import com.velvoto.crucio.feature.setting.PushSettingFragment;
import com.velvoto.crucio.ui.permission.NotificationPermissionDialog;

public final class PushSettingClickListener implements View.OnClickListener {
    /**
     * Any value outside 0 to 8, negatives included, selects the visitor logon switch.
     */
    public final byte action;
    /**
     * Supplies the activity, view binding and permission request that every branch uses.
     */
    public final PushSettingFragment fragment;

    public PushSettingClickListener(PushSettingFragment pushSettingFragment, byte action) {
        this.action = action;
        this.fragment = pushSettingFragment;
    }

    /**
     * Ignores the clicked view; the action byte alone decides the outcome.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PushSettingFragment pushSettingFragment = this.fragment;
        switch (this.action) {
            case 0: {
                PushSettingFragment.Companion companion = PushSettingFragment.Companion;
                // Finishes the whole hosting activity, not just this fragment.
                pushSettingFragment.requireActivity().finish();
                return;
            }
            case 1: {
                PushSettingFragment.Companion companion = PushSettingFragment.Companion;
                // Permission state is read on every click through the application context, so a
                // change made in system settings applies to the very next click.
                Context context = App.getContext();
                PushRegistrar.Companion registrar = PushRegistrar.Companion;
                if (registrar.getInstance(context).areNotificationsEnabled()) {
                    // toggle flips the current checked state, so repeated clicks alternate it.
                    pushSettingFragment.getBinding().switchLocalStoryPush.toggle();
                    return;
                }
                // Without permission the switch keeps its state and the fragment's permission
                // request runs instead.
                pushSettingFragment.requestNotificationPermission();
                return;
            }
            case 2: {
                PushSettingFragment.Companion companion = PushSettingFragment.Companion;
                Context context = App.getContext();
                PushRegistrar.Companion registrar = PushRegistrar.Companion;
                // Each toggle case from here to 8 repeats action 1's check, differing only in the
                // switch it flips.
                if (registrar.getInstance(context).areNotificationsEnabled()) {
                    pushSettingFragment.getBinding().switchComicFollowPush.toggle();
                    return;
                }
                pushSettingFragment.requestNotificationPermission();
                return;
            }
            case 3: {
                PushSettingFragment.Companion companion = PushSettingFragment.Companion;
                Context context = App.getContext();
                PushRegistrar.Companion registrar = PushRegistrar.Companion;
                if (registrar.getInstance(context).areNotificationsEnabled()) {
                    pushSettingFragment.getBinding().switchReceiveStoryDigitalCollect.toggle();
                    return;
                }
                pushSettingFragment.requestNotificationPermission();
                return;
            }
            case 4: {
                PushSettingFragment.Companion companion = PushSettingFragment.Companion;
                Context context = App.getContext();
                PushRegistrar.Companion registrar = PushRegistrar.Companion;
                if (registrar.getInstance(context).areNotificationsEnabled()) {
                    pushSettingFragment.getBinding().switchPendentPrivilegeAchievePush.toggle();
                    return;
                }
                pushSettingFragment.requestNotificationPermission();
                return;
            }
            case 5: {
                PushSettingFragment.Companion companion = PushSettingFragment.Companion;
                // Shows the dialog on the hosting activity without first checking whether
                // notifications are already enabled.
                NotificationPermissionDialog.Companion.show(pushSettingFragment.requireActivity());
                return;
            }
            case 6: {
                PushSettingFragment.Companion companion = PushSettingFragment.Companion;
                Context context = App.getContext();
                PushRegistrar.Companion registrar = PushRegistrar.Companion;
                if (registrar.getInstance(context).areNotificationsEnabled()) {
                    pushSettingFragment.getBinding().switchChaseCommentPush.toggle();
                    return;
                }
                pushSettingFragment.requestNotificationPermission();
                return;
            }
            case 7: {
                PushSettingFragment.Companion companion = PushSettingFragment.Companion;
                Context context = App.getContext();
                PushRegistrar.Companion registrar = PushRegistrar.Companion;
                if (registrar.getInstance(context).areNotificationsEnabled()) {
                    pushSettingFragment.getBinding().switchCharacterPush.toggle();
                    return;
                }
                pushSettingFragment.requestNotificationPermission();
                return;
            }
            case 8: {
                PushSettingFragment.Companion companion = PushSettingFragment.Companion;
                Context context = App.getContext();
                PushRegistrar.Companion registrar = PushRegistrar.Companion;
                if (registrar.getInstance(context).areNotificationsEnabled()) {
                    pushSettingFragment.getBinding().switchComicPush.toggle();
                    return;
                }
                pushSettingFragment.requestNotificationPermission();
                return;
            }
            // Catches every value not matched above, so an unexpected action still toggles the
            // visitor logon switch or requests permission.
            default: {
                PushSettingFragment.Companion companion = PushSettingFragment.Companion;
                Context context = App.getContext();
                PushRegistrar.Companion registrar = PushRegistrar.Companion;
                if (registrar.getInstance(context).areNotificationsEnabled()) {
                    pushSettingFragment.getBinding().switchVisitorLogonPush.toggle();
                    return;
                }
                pushSettingFragment.requestNotificationPermission();
                return;
            }
        }
    }
}
