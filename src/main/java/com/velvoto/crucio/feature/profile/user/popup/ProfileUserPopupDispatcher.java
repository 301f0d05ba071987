package com.velvoto.crucio.feature.profile.user.popup;

import kotlin.jvm.functions.Function1;

// Shared message callback for the profile user dialogs; type selects the dialog action.
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class ProfileUserPopupDispatcher implements Function1 {
    public final byte type;

    public ProfileUserPopupDispatcher(byte type) {
        this.type = type;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Type 0 handles the invite code dialog, 1 blocking a user; any other value runs the block
        // display handler.
        switch (this.type) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.profile.user.popup.InviteInputDialog$sendInviteCode$1", "onError", (String) obj);
            case 1:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.profile.user.popup.ProfileUserMoreDialog$blockUser$1", "onError", (String) obj);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.profile.user.popup.ProfileUserMoreDialog$showUserBlock$2", "onError", (String) obj);
        }
    }
}
