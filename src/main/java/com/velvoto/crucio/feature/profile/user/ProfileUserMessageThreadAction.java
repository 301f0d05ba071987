package com.velvoto.crucio.feature.profile.user;

import kotlin.jvm.functions.Function1;

// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class ProfileUserMessageThreadAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a String or null.
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.profile.user.ProfileUserFragment$createMessageThread$1", "reportError", (String) obj);
    }
}
