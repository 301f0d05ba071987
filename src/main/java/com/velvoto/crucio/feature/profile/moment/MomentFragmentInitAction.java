package com.velvoto.crucio.feature.profile.moment;

import com.velvoto.crucio.feature.base.BaseFragment;

import kotlin.jvm.functions.Function0;

// Shared callback for the profile and self moment fragments; type selects which one.
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class MomentFragmentInitAction implements Function0 {
    public final byte type;
    public final BaseFragment fragment;

    /**
     * The fragment's runtime class must match type; nothing checks this until invoke.
     */
    public MomentFragmentInitAction(BaseFragment fragment, byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any type other than 0 takes the self branch, so the fragment must be a
        // SelfMoment2Fragment then, or the cast throws ClassCastException.
        switch (this.type) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.profile.moment.ProfileMoment2Fragment$initViewModels$2", "scrollToPendingPosition", (ProfileMoment2Fragment) this.fragment);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.profile.moment.SelfMoment2Fragment$initViewModels$2", "scrollToPendingPosition", (SelfMoment2Fragment) this.fragment);
        }
    }
}
