/*
 * Serves the leaderboard page fragment as both a no-arg and a one-arg Kotlin callback, with the
 * mode byte choosing the work: mode 0 fetches the group through FetchGroupAction, and any other
 * mode loads a page for the given source tab.
 */
package com.velvoto.crucio.feature.discovery.leaderboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LeaderBoardPageAction implements Function0, Function1 {
    public final byte mode;
    public final LeaderBoardPageFragment fragment;

    public LeaderBoardPageAction(LeaderBoardPageFragment leaderBoardPageFragment, byte b) {
        this.mode = b;
        this.fragment = leaderBoardPageFragment;
    }

    /** As a reconnect listener: no source tab, so a page load starts from the first page. */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Forwarding to the one-arg form keeps a single dispatch on the mode for both entry
        // points.
        return invoke(null);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a String or null; null is passed on to loadPage unchanged.
        String fromTab = (String) obj;
        byte b = this.mode;
        LeaderBoardPageFragment leaderBoardPageFragment = this.fragment;
        switch (b) {
            case 0:
                // Mode 0 ignores the tab argument entirely.
                new FetchGroupAction(leaderBoardPageFragment).invoke();
                return Unit.INSTANCE;
            default:
                leaderBoardPageFragment.loadPage(fromTab);
                return Unit.INSTANCE;
        }
    }
}
