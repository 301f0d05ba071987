/*
 * Receives a Throwable, passes it to the view model's onFetchError and returns Unit; any other
 * argument type fails the cast with ClassCastException.
 */
package com.velvoto.crucio.feature.profile.me;

public final class ProfileMeFetchErrorHandler implements kotlin.jvm.functions.Function1 {
    public final ProfileMeViewModel viewModel;

    public ProfileMeFetchErrorHandler(final ProfileMeViewModel profileMeViewModel) {
        this.viewModel = profileMeViewModel;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj) {
        this.viewModel.onFetchError((Throwable) obj);
        return kotlin.Unit.INSTANCE;
    }
}
