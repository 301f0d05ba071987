/*
 * One Function1 class whose id picks the job. Id 0 receives a member header binding and attaches a
 * ProfileUserHeaderClickListener on the same binder to its avatar, name, follow and message views,
 * with ids 0 to 3. Any other id receives a String and passes it to the binder callback's
 * onTextChanged. Both paths return Unit.
 */
package unnamed;

import com.velvoto.crucio.databinding.IncludeProfileMemberHeaderBinding;
import com.velvoto.crucio.feature.profile.me.binder.ProfileUserMemberHeaderBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProfileUserMemberHeaderAction implements Function1 {
    public final byte id;
    public final ProfileUserMemberHeaderBinder binder;

    public ProfileUserMemberHeaderAction(ProfileUserMemberHeaderBinder profileUserMemberHeaderBinder, byte b) {
        this.id = b;
        this.binder = profileUserMemberHeaderBinder;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte b = this.id;
        ProfileUserMemberHeaderBinder profileUserMemberHeaderBinder = this.binder;
        switch (b) {
            case 0:
                IncludeProfileMemberHeaderBinding includeProfileMemberHeaderBinding = (IncludeProfileMemberHeaderBinding) obj;
                // getClass() forces a NullPointerException on a null argument before any listener
                // is attached.
                includeProfileMemberHeaderBinding.getClass();
                includeProfileMemberHeaderBinding.avatarView.setOnClickListener(new ProfileUserHeaderClickListener(profileUserMemberHeaderBinder, (byte) 0));
                includeProfileMemberHeaderBinding.nameView.setOnClickListener(new ProfileUserHeaderClickListener(profileUserMemberHeaderBinder, (byte) 1));
                includeProfileMemberHeaderBinding.getFollowView().setOnClickListener(new ProfileUserHeaderClickListener(profileUserMemberHeaderBinder, (byte) 2));
                includeProfileMemberHeaderBinding.messageView.setOnClickListener(new ProfileUserHeaderClickListener(profileUserMemberHeaderBinder, (byte) 3));
                return Unit.INSTANCE;
            // Every id other than 0 ends up here, so obj must then be a String or the cast throws
            // ClassCastException.
            default:
                String str = (String) obj;
                str.getClass();
                profileUserMemberHeaderBinder.callback.onTextChanged(str);
                return Unit.INSTANCE;
        }
    }
}
