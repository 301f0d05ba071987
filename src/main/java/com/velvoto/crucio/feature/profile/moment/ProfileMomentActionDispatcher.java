package com.velvoto.crucio.feature.profile.moment;

import kotlin.jvm.functions.Function1;

// Shared message callback for the moment view model actions; type selects the action.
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
                return ProfileMomentViewModel$deleteMoment$1.showToast((String) obj);
            case 1:
                return ProfileMomentViewModel$deleteSelectedMoments$1.showToast((String) obj);
            case 2:
                return ProfileMomentViewModel$stickMoment$1.showToast((String) obj);
            case 3:
                return ProfileMomentViewModel$toggleDiscussLike$1.showToast((String) obj);
            default:
                return ProfileMomentViewModel$toggleLike$1.showToast((String) obj);
        }
    }
}
