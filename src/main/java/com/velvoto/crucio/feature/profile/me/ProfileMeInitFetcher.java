package com.velvoto.crucio.feature.profile.me;

public final class ProfileMeInitFetcher implements kotlin.jvm.functions.Function1 {
    @Override
    public final java.lang.Object invoke(java.lang.Object obj) {
        return ProfileMeFragment$initViewModels$1.f((java.lang.String) obj);
    }
}
