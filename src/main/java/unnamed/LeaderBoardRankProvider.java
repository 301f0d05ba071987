/*
 * Zero-argument function bound to the role leaderboard rank fragment, whose type byte picks one of
 * four jobs. It can build the bottom sheet behavior for the peek header, ask the page loader to
 * reload, report a load with null data to the loader, or create the rank adapter. Types 0 and 3
 * return objects, and types 1 and 2 return Unit.
 */
package unnamed;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.velvoto.crucio.feature.role.rank.RoleUserLeaderBoardRankFragment;
import com.velvoto.crucio.feature.role.rank.adapter.RoleUserLeaderBoardRankAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LeaderBoardRankProvider implements Function0 {
    public final byte type;
    public final RoleUserLeaderBoardRankFragment fragment;

    public LeaderBoardRankProvider(RoleUserLeaderBoardRankFragment roleUserLeaderBoardRankFragment, byte type) {
        this.type = type;
        this.fragment = roleUserLeaderBoardRankFragment;
    }

    @Override
    public final Object invoke() {
        byte type = this.type;
        RoleUserLeaderBoardRankFragment roleUserLeaderBoardRankFragment = this.fragment;
        switch (type) {
            case 0:
                RoleUserLeaderBoardRankFragment.Companion companion = RoleUserLeaderBoardRankFragment.Companion;
                // BottomSheetBehavior.from throws IllegalArgumentException unless the peek
                // header's layout params carry a BottomSheetBehavior.
                return BottomSheetBehavior.from(roleUserLeaderBoardRankFragment.getBinding().getPeekHeaderLayout());
            case 1:
                roleUserLeaderBoardRankFragment.getPageLoader().requestReload(false);
                return Unit.INSTANCE;
            case 2:
                roleUserLeaderBoardRankFragment.getPageLoader().onDataLoaded(roleUserLeaderBoardRankFragment, null, null, false);
                return Unit.INSTANCE;
            // Any type other than 0 to 2 builds a fresh adapter on each call, with clicks routed
            // to an ActionDispatcher on this fragment using dispatcher type 21.
            default:
                RoleUserLeaderBoardRankFragment.Companion companion2 = RoleUserLeaderBoardRankFragment.Companion;
                RoleUserLeaderBoardRankAdapter adapter = new RoleUserLeaderBoardRankAdapter();
                adapter.setClickHandler(new ActionDispatcher(roleUserLeaderBoardRankFragment, (byte) 21));
                return adapter;
        }
    }
}
