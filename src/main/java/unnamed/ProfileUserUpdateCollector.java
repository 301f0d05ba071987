/*
 * Redraws the profile header each time the user flow emits. The toolbar binder always gets the new
 * value through ProfileToolbarBinder, even when the value is null. The background image and the
 * member header are only updated for a non-null user. Any binder whose view binding is null is
 * skipped instead of failing.
 */
package unnamed;

import com.facebook.common.util.UriUtil;
import android.net.Uri;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ProfileUserUpdateCollector implements FlowCollector {
    public final ProfileUserFragment fragment;

    public ProfileUserUpdateCollector(ProfileUserFragment profileUserFragment) {
        this.fragment = profileUserFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        UserBean user = (UserBean) obj;
        ProfileUserFragment.Companion companion = ProfileUserFragment.Companion;
        ProfileUserFragment profileUserFragment = this.fragment;
        BaseBinder baseBinder = profileUserFragment.getToolbarBinder();
        baseBinder.getClass();
        ProfileToolbarBinder profileToolbarBinder = new ProfileToolbarBinder(user, (byte) 1);
        ViewBinding viewBinding = baseBinder.getBinding();
        if (viewBinding != null) {
            profileToolbarBinder.invoke(viewBinding);
        }
        if (user != null) {
            String str = user.getProfileImageUuid();
            // An empty image id falls back to the bg_profile_header drawable resource. Otherwise
            // the image URL is built from the id and the screen width measured by
            // ScreenDisplayHelper.
            Uri uri = str.length() == 0 ? UriUtil.getUriForResourceId(R.drawable.bg_profile_header) : Uri.parse(ApiUrl.Image.buildUrlOn(str, new ScreenDisplayHelper(profileUserFragment.requireContext()).getWidth()));
            profileUserFragment.getBinding().backgroundView.setImageURI(uri);
            BaseBinder baseBinder2 = profileUserFragment.getMemberHeaderBinder();
            baseBinder2.getClass();
            // The member header binder is passed to ActionFunction together with the user, under
            // selector 2, and then applied to that binder's own view binding.
            ActionFunction actionFunction = new ActionFunction(baseBinder2, user, (byte) 2);
            ViewBinding viewBinding2 = baseBinder2.getBinding();
            if (viewBinding2 != null) {
                actionFunction.invoke(viewBinding2);
            }
        }
        return Unit.INSTANCE;
    }
}
