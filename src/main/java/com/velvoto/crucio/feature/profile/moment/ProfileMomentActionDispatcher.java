package com.velvoto.crucio.feature.profile.moment;

import kotlin.jvm.functions.Function1;

// Shared message callback for the moment view model actions; type selects the action.
// The toast lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class ProfileMomentActionDispatcher implements Function1 {
    public final byte type;

    public ProfileMomentActionDispatcher(byte type) {
        this.type = type;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Types 0 to 3 pick delete, delete selected, stick and discuss like; any other value runs
        // the toggle like handler.
        switch (this.type) {
            case 0:
                // Every branch casts the argument to String, so a non-string message throws
                // ClassCastException.
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.profile.moment.ProfileMomentViewModel$deleteMoment$1", "invokeSuspend$lambda$0", (String) obj);
            case 1:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.profile.moment.ProfileMomentViewModel", "performDeleteSelectedMoments$lambda$0$2", (String) obj);
            case 2:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.profile.moment.ProfileMomentViewModel$stickMoment$1", "invokeSuspend$lambda$0", (String) obj);
            case 3:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.profile.moment.ProfileMomentViewModel$toggleDiscussLike$1", "invokeSuspend$lambda$0", (String) obj);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.profile.moment.ProfileMomentViewModel$toggleLike$1", "invokeSuspend$lambda$0", (String) obj);
        }
    }
}
