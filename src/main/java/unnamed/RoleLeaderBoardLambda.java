/*
 * No-argument callback bound to a leaderboard page fragment, which performs one of several
 * fragment actions picked by a kind byte fixed at construction. Three kinds act on paging state
 * and return Unit. Any other kind instead builds a new RoleLeaderBoardAdapter and returns it, so
 * for that kind the return value is the adapter itself, not Unit.
 */
package unnamed;

import com.velvoto.crucio.feature.role.leaderboard.RoleLeaderBoardPageFragment;
import com.velvoto.crucio.feature.role.leaderboard.adapter.RoleLeaderBoardAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RoleLeaderBoardLambda implements Function0 {
    public final byte kind;
    public final RoleLeaderBoardPageFragment fragment;

    public RoleLeaderBoardLambda(RoleLeaderBoardPageFragment roleLeaderBoardPageFragment, byte b) {
        this.kind = b;
        this.fragment = roleLeaderBoardPageFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kinds 0 and 2 both refresh the view model's pager; kind 1 only retries the
            // adapter's pending load.
            case 0:
                RoleLeaderBoardPageFragment.Companion companion = RoleLeaderBoardPageFragment.Companion;
                RoleLeaderBoardPageFragment fragment = this.fragment;
                // The refresh goes through the view model's pager, not the adapter, unlike kind 1.
                fragment.getViewModel().getPager().refresh();
                return Unit.INSTANCE;
            case 1:
                RoleLeaderBoardPageFragment.Companion companion2 = RoleLeaderBoardPageFragment.Companion;
                RoleLeaderBoardPageFragment fragment2 = this.fragment;
                // Retry is delegated to the adapter the fragment currently holds; the pager is not
                // touched.
                fragment2.getAdapter().retry();
                return Unit.INSTANCE;
            case 2:
                RoleLeaderBoardPageFragment.Companion companion3 = RoleLeaderBoardPageFragment.Companion;
                RoleLeaderBoardPageFragment fragment3 = this.fragment;
                fragment3.getViewModel().getPager().refresh();
                return Unit.INSTANCE;
            default:
                RoleLeaderBoardPageFragment.Companion companion4 = RoleLeaderBoardPageFragment.Companion;
                // Any kind other than 0, 1 and 2 lands here. Each invocation creates a new adapter
                // with a fresh LeaderBoardCallback inner instance tied to this fragment.
                return new RoleLeaderBoardAdapter(this.fragment.new LeaderBoardCallback());
        }
    }
}
