/*
 * Zero-argument action whose behaviour is fixed by the kind byte given at construction. 0 returns
 * the fragment's parent fragment, 1 makes the follow-user adapter retry, and any other value makes
 * it refresh; the last two return Unit.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.velvoto.crucio.feature.search.users.follow.FollowUserSearchFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FollowSearchAction implements Function0 {
    public final byte kind;
    public final FollowUserSearchFragment fragment;

    public FollowSearchAction(FollowUserSearchFragment followUserSearchFragment, byte b) {
        this.kind = b;
        this.fragment = followUserSearchFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                FollowUserSearchFragment.Companion companion = FollowUserSearchFragment.Companion;
                // requireParentFragment throws when this fragment is not nested in another
                // fragment, so kind 0 only suits a child fragment.
                Fragment requireParentFragment = this.fragment.requireParentFragment();
                return requireParentFragment;
            case 1:
                this.fragment.getFollowUserAdapter().retry();
                Unit unit = Unit.INSTANCE;
                return unit;
            default:
                this.fragment.getFollowUserAdapter().refresh();
                Unit unit2 = Unit.INSTANCE;
                return unit2;
        }
    }
}
