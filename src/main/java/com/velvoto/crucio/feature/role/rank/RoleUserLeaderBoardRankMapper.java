/*
 * One-argument callback for the user leaderboard rank fragment. On each call, the byte given at
 * construction picks which named lambda body receives the fragment and the incoming string, and
 * that body's result is returned unchanged.
 */
package com.velvoto.crucio.feature.role.rank;

import kotlin.jvm.functions.Function1;

// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class RoleUserLeaderBoardRankMapper implements Function1 {
    public final byte actionType;
    public final RoleUserLeaderBoardRankFragment fragment;

    public RoleUserLeaderBoardRankMapper(RoleUserLeaderBoardRankFragment roleUserLeaderBoardRankFragment, byte b) {
        this.actionType = b;
        this.fragment = roleUserLeaderBoardRankFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.actionType;
        RoleUserLeaderBoardRankFragment fragment = this.fragment;
        String str = (String) obj;
        switch (b) {
            // Type 0 routes to the fetchData handler, and any other byte value, not just 1, routes
            // to the loadPage handler.
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.role.rank.RoleUserLeaderBoardRankFragment$fetchData$1", "handleResult", fragment, str);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.role.rank.RoleUserLeaderBoardRankFragment$loadPage$1", "handleResult", fragment, str);
        }
    }
}
