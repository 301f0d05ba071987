/*
 * Builds one of eleven binder types for the profile fragment, picked by the variant fixed at
 * construction. Each binder receives a new instance of a matching inner callback class of the
 * fragment, so its callbacks act on that fragment. Every invoke builds a fresh binder and
 * callback, and nothing is cached.
 */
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

public final class ProfileMeBinderFactory implements Function0 {
    // Selects which binder invoke() creates.
    public final byte variant;
    /**
     * Outer instance for every inner callback created in invoke.
     */
    public final ProfileMeFragment fragment;

    /**
     * Holds only the fragment reference; callbacks are not created until invoke runs.
     */
    public ProfileMeBinderFactory(ProfileMeFragment profileMeFragment, byte variant) {
        this.variant = variant;
        this.fragment = profileMeFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Values 0 to 9 map to their own binders. 10, any larger value and any negative value give
        // the AI character binder.
        switch (this.variant) {
            case 0: {
                return new ProfileMeAiChatBinder(this.fragment.new AiChatCallback());
            }
            case 1: {
                return new ProfileMeReadlogBinder(this.fragment.new ReadlogCallback());
            }
            case 2: {
                return new ProfileMePickCollectionBinder(this.fragment.new PickCollectionCallback());
            }
            case 3: {
                // The toolbar binder is paired with SettingCallback, not with a toolbar-named
                // callback.
                return new ProfileMeToolbarBinder(this.fragment.new SettingCallback());
            }
            case 4: {
                return new ProfileMeRoleBinder(this.fragment.new RoleCallback());
            }
            case 5: {
                return new ProfileMeVisitorHeaderBinder(this.fragment.new VisitorHeaderCallback());
            }
            case 6: {
                return new ProfileMeMemberHeaderBinder(this.fragment.new MemberHeaderCallback());
            }
            case 7: {
                // The entrance button binder is paired with SvipCallback.
                return new ProfileMeEntranceButtonBinder(this.fragment.new SvipCallback());
            }
            case 8: {
                return new ProfileMeOthersButtonBinder(this.fragment.new OthersButtonCallback());
            }
            case 9: {
                return new ProfileMeUgcCollectionBinder(this.fragment.new UgcCollectionCallback());
            }
            default: {
                return new ProfileMeAiCharacterBinder(this.fragment.new AiCharacterCallback());
            }
        }
    }
}
