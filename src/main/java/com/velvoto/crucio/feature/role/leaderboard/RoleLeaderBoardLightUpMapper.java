package com.velvoto.crucio.feature.role.leaderboard;

import kotlin.jvm.functions.Function1;

public final class RoleLeaderBoardLightUpMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return RoleLeaderBoardPageViewModel$roleLightUp$1.showMessage((String) obj);
    }
}
