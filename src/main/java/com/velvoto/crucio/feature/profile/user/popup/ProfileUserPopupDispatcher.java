package com.velvoto.crucio.feature.profile.user.popup;

import kotlin.jvm.functions.Function1;

// Shared message callback for the profile user dialogs; type selects the dialog action.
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
                return InviteInputDialog$sendInviteCode$1.onError((String) obj);
            case 1:
                return ProfileUserMoreDialog$blockUser$1.onError((String) obj);
            default:
                return ProfileUserMoreDialog$showUserBlock$2.onError((String) obj);
        }
    }
}
