package com.velvoto.crucio.feature.search.users.coinvitee;

import kotlin.jvm.functions.Function1;

public final class CoInviteeInviteWriterMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return CoInviteeUserSearchViewModel$inviteWriter$1.showMessage((String) obj);
    }
}
