/*
 * Holds one of several no-argument actions on a FollowRolePageFragment, picked by kind. Kind 0
 * builds a new FollowRolePageAdapter backed by a holder for the fragment. Kinds 1 and 2 refresh
 * the view model's pager. Any other kind retries the fragment's adapter. Only kind 0 returns
 * something other than Unit.
 */
package unnamed;

import com.velvoto.crucio.feature.profile.relation.role.FollowRolePageFragment;
import com.velvoto.crucio.feature.profile.relation.role.adapter.FollowRolePageAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FollowRoleLambda implements Function0 {
    public final byte kind;
    public final FollowRolePageFragment fragment;

    public FollowRoleLambda(FollowRolePageFragment followRolePageFragment, byte b) {
        this.kind = b;
        this.fragment = followRolePageFragment;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        FollowRolePageFragment fragment = this.fragment;
        switch (b) {
            // Builds a fresh adapter on each call, so the caller must keep the result if it wants
            // a single instance.
            case 0:
                FollowRolePageFragment.Companion companion = FollowRolePageFragment.Companion;
                return new FollowRolePageAdapter(new FollowRolePageFragment.FragmentHolder(fragment));
            case 1:
                FollowRolePageFragment.Companion companion2 = FollowRolePageFragment.Companion;
                fragment.getViewModel().getPager().refresh();
                return Unit.INSTANCE;
            case 2:
                FollowRolePageFragment.Companion companion3 = FollowRolePageFragment.Companion;
                fragment.getViewModel().getPager().refresh();
                return Unit.INSTANCE;
            // Catches every kind above 2, for example 3, along with any negative byte.
            default:
                FollowRolePageFragment.Companion companion4 = FollowRolePageFragment.Companion;
                fragment.getAdapter().retry();
                return Unit.INSTANCE;
        }
    }
}
