package com.velvoto.crucio.feature.ai_chat.chat_invite;

import kotlin.jvm.functions.Function1;

/**
 * 0 handles group creation messages; any other value handles adding members.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class InviteTabDispatcher implements Function1 {
    public final byte type;

    public InviteTabDispatcher(byte b) {
        this.type = b;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        switch (this.type) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_chat.chat_invite.AiChatInviteTabViewModel$createGroup$1", "showToast", str);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_chat.chat_invite.AiChatInviteTabViewModel$groupAddMember$1", "showToast", str);
        }
    }
}
