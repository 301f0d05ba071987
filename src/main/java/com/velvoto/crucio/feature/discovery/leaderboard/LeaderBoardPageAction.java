package com.velvoto.crucio.feature.discovery.leaderboard;

import kotlin.jvm.functions.Function1;

/**
 * The mode picks the handler: 0 for the group fetch, any other value for the page load. Both
 * receive the fragment and the source tab.
 */
public final class LeaderBoardPageAction implements Function1 {
    public final byte mode;
    public final LeaderBoardPageFragment fragment;

    public LeaderBoardPageAction(LeaderBoardPageFragment leaderBoardPageFragment, byte b) {
        this.mode = b;
        this.fragment = leaderBoardPageFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String fromTab = (String) obj;
        byte b = this.mode;
        LeaderBoardPageFragment leaderBoardPageFragment = this.fragment;
        switch (b) {
            case 0:
                return LeaderBoardPageFragment$fetchGroup$1.handleMessage(leaderBoardPageFragment, fromTab);
            default:
                return LeaderBoardPageFragment$loadPage$1.handleMessage(leaderBoardPageFragment, fromTab);
        }
    }
}
