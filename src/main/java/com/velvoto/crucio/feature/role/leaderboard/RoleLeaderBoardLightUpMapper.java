package com.velvoto.crucio.feature.role.leaderboard;

import kotlin.jvm.functions.Function1;

// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class RoleLeaderBoardLightUpMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.role.leaderboard.RoleLeaderBoardPageViewModel$roleLightUp$1", "showMessage", (String) obj);
    }
}
