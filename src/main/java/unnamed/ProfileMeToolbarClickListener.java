/*
 * Handles toolbar clicks on the profile page. A byte tag set at construction selects the action,
 * and each action goes through the binder's toolbar callback cast to the profile fragment's
 * SettingCallback. Tag 0 opens the current user's profile, tag 1 opens the profile editor, and tag
 * 2 and any other value both call the callback's settings click handler.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.velvoto.crucio.base.instances.AuthStore;
import com.velvoto.crucio.feature.profile.editor.ProfileEditorFragment;
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment;
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeToolbarBinder;
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment;

public final class ProfileMeToolbarClickListener implements View.OnClickListener {
    public final byte type;
    public final ProfileMeToolbarBinder binder;

    public ProfileMeToolbarClickListener(ProfileMeToolbarBinder profileMeToolbarBinder, byte type) {
        this.type = type;
        this.binder = profileMeToolbarBinder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte type = this.type;
        ProfileMeToolbarBinder profileMeToolbarBinder = this.binder;
        switch (type) {
            case 0:
                // Like the other branches, this assumes that the binder's callback is a
                // SettingCallback; the getClass calls that follow only null-check it.
                ProfileMeFragment.SettingCallback settingListener = (ProfileMeFragment.SettingCallback) profileMeToolbarBinder.getToolbarCallback();
                settingListener.getClass();
                UserBean user = AuthStore.Companion.getAccount().getCurrentUser();
                // When the account store has no current user, the click is ignored.
                if (user != null) {
                    ProfileUserFragment.Companion companion = ProfileUserFragment.Companion;
                    // requireContext throws when the fragment is not attached, so the profile can
                    // be opened only while it is attached.
                    Context requireContext = settingListener.getFragment().requireContext();
                    requireContext.getClass();
                    String uuid = user.getUuid();
                    companion.getClass();
                    ProfileUserFragment.Companion.start(requireContext, uuid);
                    return;
                }
                return;
            case 1:
                ProfileMeFragment.SettingCallback settingListener2 = (ProfileMeFragment.SettingCallback) profileMeToolbarBinder.getToolbarCallback();
                settingListener2.getClass();
                ProfileEditorFragment.Launcher launcher = ProfileEditorFragment.Launcher;
                Context requireContext2 = settingListener2.getFragment().requireContext();
                requireContext2.getClass();
                launcher.getClass();
                // Both flags passed to the editor launcher are false for this entry point.
                ProfileEditorFragment.Launcher.launch(requireContext2, false, false);
                return;
            case 2:
                ((ProfileMeFragment.SettingCallback) profileMeToolbarBinder.getToolbarCallback()).onSettingClick();
                return;
            default:
                ((ProfileMeFragment.SettingCallback) profileMeToolbarBinder.getToolbarCallback()).onSettingClick();
                return;
        }
    }
}
