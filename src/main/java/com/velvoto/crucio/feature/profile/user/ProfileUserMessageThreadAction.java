package com.velvoto.crucio.feature.profile.user;

import kotlin.jvm.functions.Function1;

public final class ProfileUserMessageThreadAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a String or null.
        return ProfileUserFragment$createMessageThread$1.reportError((String) obj);
    }
}
