/*
 * Supplies a binder for the user profile screen, wiring each binder to a listener created as an
 * inner instance of the given ProfileUserFragment. Every invoke builds a new binder and a new
 * listener, so a caller that needs one shared binder must keep the first result.
 */
package unnamed;

import com.velvoto.crucio.feature.profile.me.binder.ProfileUserMemberHeaderBinder;
import com.velvoto.crucio.feature.profile.user.ProfileUserFragment;
import com.velvoto.crucio.feature.profile.user.binder.ProfileUserMilerexBinder;
import com.velvoto.crucio.feature.profile.user.binder.ProfileUserToolbarBinder;

import kotlin.jvm.functions.Function0;

/**
 * Creates one of the profile binders. The kind chooses the binder: 0 is the toolbar, 1 is the
 * member header, and any other value is the milerex.
 */
public final class ProfileUserBinderFactory implements Function0 {
    public final byte kind;
    public final ProfileUserFragment fragment;

    public ProfileUserBinderFactory(ProfileUserFragment profileUserFragment, byte b) {
        this.kind = b;
        this.fragment = profileUserFragment;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        ProfileUserFragment profileUserFragment = this.fragment;
        switch (b) {
            case 0:
                ProfileUserFragment.Companion companion = ProfileUserFragment.Companion;
                // Creating the inner class ties MoreClickListener to this fragment instance, and a
                // null fragment throws NullPointerException at this point.
                return new ProfileUserToolbarBinder(profileUserFragment.new MoreClickListener());
            case 1:
                ProfileUserFragment.Companion companion2 = ProfileUserFragment.Companion;
                return new ProfileUserMemberHeaderBinder(profileUserFragment.new ProfileActionListener());
            default:
                ProfileUserFragment.Companion companion3 = ProfileUserFragment.Companion;
                // Every kind other than 0 or 1 lands here, negative bytes included.
                return new ProfileUserMilerexBinder(profileUserFragment.new PlaceholderListener());
        }
    }
}
