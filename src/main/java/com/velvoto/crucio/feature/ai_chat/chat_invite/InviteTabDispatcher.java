package com.velvoto.crucio.feature.ai_chat.chat_invite;

import kotlin.jvm.functions.Function1;

/**
 * 0 handles group creation messages; any other value handles adding members.
 */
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
                return AiChatInviteTabViewModel$createGroup$1.showToast(str);
            default:
                return AiChatInviteTabViewModel$groupAddMember$1.showToast(str);
        }
    }
}
