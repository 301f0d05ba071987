package com.velvoto.crucio.feature.search.users.coinvitee;

import kotlin.jvm.functions.Function1;

// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class CoInviteeInviteWriterMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.search.users.coinvitee.CoInviteeUserSearchViewModel$inviteWriter$1", "showMessage", (String) obj);
    }
}
