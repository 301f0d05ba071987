package com.velvoto.crucio.feature.profile.moment;

import kotlin.jvm.functions.Function1;

// Shared callback for the profile and self moment fragments; type selects which one.
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class MomentFragmentInitCallback implements Function1 {
    public final byte type;
    public final int index;

    public MomentFragmentInitCallback(int index, byte type) {
        this.type = type;
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Type 0 goes to the profile handler; every other value falls through to the self handler.
        switch (this.type) {
            case 0:
                // The argument must be a String or null, or the cast throws.
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.profile.moment.ProfileMoment2Fragment$initViewModels$4", "showErrorMessage", this.index, (String) obj);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.profile.moment.SelfMoment2Fragment$initViewModels$4", "showToastWhenPositive", this.index, (String) obj);
        }
    }
}
