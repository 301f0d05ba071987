package com.velvoto.crucio.feature.profile.me;

// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class ProfileMeInitFetcher implements kotlin.jvm.functions.Function1 {
    @Override
    public final java.lang.Object invoke(java.lang.Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.profile.me.ProfileMeFragment$initViewModels$1", "f", (java.lang.String) obj);
    }
}
