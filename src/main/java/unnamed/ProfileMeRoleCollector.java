/*
 * Collects a flow of role lists for the profile page and rebinds the fragment's role section on
 * every emission.
 */
package unnamed;

import com.velvoto.crucio.feature.profile.me.ProfileMeFragment;
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeBaseHorizontalListBinder;
import com.velvoto.crucio.feature.profile.me.binder.ProfileMeRoleBinder;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.flow.FlowCollector;

public final class ProfileMeRoleCollector implements FlowCollector {
    public final ProfileMeFragment fragment;

    public ProfileMeRoleCollector(ProfileMeFragment profileMeFragment) {
        this.fragment = profileMeFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        List roles = (List) obj;
        ProfileMeFragment profileMeFragment = this.fragment;
        KProperty[] kPropertyArr = ProfileMeFragment.s;
        // The binder comes from the fragment's lazy holder, so it is created on the first emission
        // and reused after that. Each list is bound under a fixed section title, and emit returns
        // Unit without suspending.
        ProfileMeRoleBinder binder = (ProfileMeRoleBinder) profileMeFragment.roleBinderLazy.getValue();
        ProfileMeBaseHorizontalListBinder.bindList(binder, "我关注的角色", roles);
        return Unit.INSTANCE;
    }
}
