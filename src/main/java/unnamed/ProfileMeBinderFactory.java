package unnamed;

import com.velvoto.crucio.feature.profile.me.ProfileMeFragment;
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeAiCharacterBinder;
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeAiChatBinder;
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeEntranceButtonBinder;
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeMemberHeaderBinder;
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeOthersButtonBinder;
import com.velvoto.crucio.feature.profile.me.binder.ProfileMePickCollectionBinder;
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeReadlogBinder;
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeRoleBinder;
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeToolbarBinder;
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeUgcCollectionBinder;
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeVisitorHeaderBinder;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

/**
 * Each instance creates one binder for the profile page, picked by variant 0 to 9; any other value
 * yields the AI character binder.
 */
public final class ProfileMeBinderFactory implements Function0 {
    // Selects which binder invoke() creates.
    public final byte variant;
    public final ProfileMeFragment fragment;

    public ProfileMeBinderFactory(ProfileMeFragment profileMeFragment, byte variant) {
        this.variant = variant;
        this.fragment = profileMeFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                // The read of delegatedProperties in each branch has no effect on the binder
                // created.
                KProperty[] delegatedProperties = ProfileMeFragment.delegatedProperties;
                // Each callback is an inner instance bound to this fragment, so the binder holds a
                // reference to it.
                return new ProfileMeAiChatBinder(this.fragment.new AiChatCallback());
            }
            case 1: {
                KProperty[] delegatedProperties = ProfileMeFragment.delegatedProperties;
                return new ProfileMeReadlogBinder(this.fragment.new ReadlogCallback());
            }
            case 2: {
                KProperty[] delegatedProperties = ProfileMeFragment.delegatedProperties;
                return new ProfileMePickCollectionBinder(this.fragment.new PickCollectionCallback());
            }
            case 3: {
                KProperty[] delegatedProperties = ProfileMeFragment.delegatedProperties;
                return new ProfileMeToolbarBinder(this.fragment.new ToolbarCallback());
            }
            case 4: {
                KProperty[] delegatedProperties = ProfileMeFragment.delegatedProperties;
                return new ProfileMeRoleBinder(this.fragment.new RoleCallback());
            }
            case 5: {
                KProperty[] delegatedProperties = ProfileMeFragment.delegatedProperties;
                return new ProfileMeVisitorHeaderBinder(this.fragment.new VisitorHeaderCallback());
            }
            case 6: {
                KProperty[] delegatedProperties = ProfileMeFragment.delegatedProperties;
                return new ProfileMeMemberHeaderBinder(this.fragment.new MemberHeaderCallback());
            }
            case 7: {
                KProperty[] delegatedProperties = ProfileMeFragment.delegatedProperties;
                return new ProfileMeEntranceButtonBinder(this.fragment.new EntranceButtonCallback());
            }
            case 8: {
                KProperty[] delegatedProperties = ProfileMeFragment.delegatedProperties;
                return new ProfileMeOthersButtonBinder(this.fragment.new OthersButtonCallback());
            }
            case 9: {
                KProperty[] delegatedProperties = ProfileMeFragment.delegatedProperties;
                return new ProfileMeUgcCollectionBinder(this.fragment.new UgcCollectionCallback());
            }
            // Variants outside 0 to 9 fall through here rather than failing.
            default: {
                KProperty[] delegatedProperties = ProfileMeFragment.delegatedProperties;
                return new ProfileMeAiCharacterBinder(this.fragment.new AiCharacterCallback());
            }
        }
    }
}
