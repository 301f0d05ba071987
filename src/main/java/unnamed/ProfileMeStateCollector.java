/*
 * Responds to each emitted UserBean, which may be null, by updating the given fragment's profile
 * header: the header image, the toolbar, which of the visitor and member headers shows, and the
 * member header's contents. Binders come from the fragment's lazies and are used only when their
 * binding exists. A value emitted before a binder's view is bound skips that binder instead of
 * failing. emit returns Unit directly and never suspends.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;
import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.databinding.IncludeProfileMemberHeaderBinding;
import com.velvoto.crucio.databinding.IncludeProfileVisitorHeaderBinding;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.profile.me.ProfileMeFragment;
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeMemberHeaderBinder;
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeToolbarBinder;
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeVisitorHeaderBinder;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ProfileMeStateCollector implements FlowCollector {
    public final ProfileMeFragment fragment;

    public ProfileMeStateCollector(ProfileMeFragment profileMeFragment) {
        this.fragment = profileMeFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        UserBean userBean = (UserBean) obj;
        ProfileMeFragment profileMeFragment = this.fragment;
        // A null user gets the bg_profile_header_not_login drawable, and a non-null user gets an
        // image URI.
        if (userBean != null) {
            String imageUuid = userBean.getProfileImageUuid();
            profileMeFragment.getClass();
            // An empty profile image uuid falls back to the bundled bg_profile_header resource.
            // Otherwise imageUrl builds the address from the uuid and the width reported by
            // ScreenDisplayHelper for this fragment's context.
            Uri uri = (imageUuid.length() == 0) ? ResourceUris.forResource(R.drawable.bg_profile_header) : Uri.parse(ApiUrl.Image.imageUrl(ApiUrl.Image.INSTANCE, imageUuid, new ScreenDisplayHelper(profileMeFragment.requireContext()).getWidth()));
            profileMeFragment.getBinding().headerImageView.setImageURI(uri);
        } else {
            profileMeFragment.getBinding().headerImageView.setActualImageResource(R.drawable.bg_profile_header_not_login);
        }
        Lazy lazy = profileMeFragment.toolbarBinderLazy;
        Lazy lazy2 = profileMeFragment.memberHeaderBinderLazy;
        BaseBinder toolbarBinder = (ProfileMeToolbarBinder) lazy.getValue();
        // The toolbar action is given the user even when it is null, so it runs for both states.
        ProfileMeToolbarAction toolbarAction = new ProfileMeToolbarAction(userBean, (byte) 0);
        ViewBinding toolbarBinding = toolbarBinder.getBinding();
        if (toolbarBinding != null) {
            toolbarAction.invoke(toolbarBinding);
        }
        BaseBinder visitorHeaderBinder = (ProfileMeVisitorHeaderBinder) profileMeFragment.visitorHeaderBinderLazy.getValue();
        // Exactly one header shows: the visitor header (0, VISIBLE) when the user is null, the
        // member header when it is not, and the other is GONE (8).
        boolean isVisitor = userBean == null;
        ViewBinding visitorBinding = visitorHeaderBinder.getBinding();
        if (visitorBinding != null) {
            View visitorRoot = ((IncludeProfileVisitorHeaderBinding) visitorBinding).getRoot();
            visitorRoot.setVisibility(isVisitor ? 0 : 8);
            Unit unit = Unit.INSTANCE;
        }
        BaseBinder memberHeaderBinder = (ProfileMeMemberHeaderBinder) lazy2.getValue();
        boolean isMember = userBean != null;
        ViewBinding memberBinding = memberHeaderBinder.getBinding();
        if (memberBinding != null) {
            View memberRoot = ((IncludeProfileMemberHeaderBinding) memberBinding).root;
            memberRoot.setVisibility(isMember ? 0 : 8);
            Unit unit = Unit.INSTANCE;
        }
        // Member header contents are filled only for a non-null user; for null, the header was
        // only hidden above.
        if (userBean != null) {
            ProfileMeMemberHeaderBinder userHeaderBinder = (ProfileMeMemberHeaderBinder) lazy2.getValue();
            ProfileMeMemberHeaderAction memberHeaderAction = new ProfileMeMemberHeaderAction(userHeaderBinder, userBean, (byte) 2);
            ViewBinding userBinding = userHeaderBinder.binding;
            if (userBinding != null) {
                memberHeaderAction.invoke(userBinding);
            }
        }
        return Unit.INSTANCE;
    }
}
