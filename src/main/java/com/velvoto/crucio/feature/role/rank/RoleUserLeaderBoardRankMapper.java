package com.velvoto.crucio.feature.role.rank;

import kotlin.jvm.functions.Function1;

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
        // 0 handles fetchData results; any other byte handles loadPage results, both against the
        // same fragment.
        switch (b) {
            case 0:
                return RoleUserLeaderBoardRankFragment$fetchData$1.handleResult(fragment, str);
            default:
                return RoleUserLeaderBoardRankFragment$loadPage$1.handleResult(fragment, str);
        }
    }
}
