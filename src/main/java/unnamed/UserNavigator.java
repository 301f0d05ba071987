/*
 * Static helpers that open a user's profile screen or show that user's badge dialog from any
 * Context. Both throw NullPointerException through getClass() when given a null context or uuid.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.velvoto.crucio.feature.milerex.dialog.MilerexUserBadgeDialog;
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment;

public interface UserNavigator {
    static void openUserProfile(Context context, String userUuid) {
        context.getClass();
        userUuid.getClass();
        ProfileUserFragment.Companion.start(context, userUuid);
    }

    static void showUserBadgeDialog(Context context, String userUuid) {
        context.getClass();
        userUuid.getClass();
        FragmentActivity fragmentActivity = null;
        Activity activity = UiHelper.getActivity(context);
        // The dialog needs a FragmentActivity's fragment manager, so when the context does not
        // resolve to one the call does nothing.
        if (activity instanceof FragmentActivity) {
            fragmentActivity = (FragmentActivity) activity;
        }
        if (fragmentActivity != null) {
            MilerexUserBadgeDialog.Companion.getClass();
            DialogShowKt.showIfAbsent(MilerexUserBadgeDialog.Companion.newInstance(userUuid), MilerexUserBadgeDialog.class, fragmentActivity.getSupportFragmentManager());
        }
    }
}
