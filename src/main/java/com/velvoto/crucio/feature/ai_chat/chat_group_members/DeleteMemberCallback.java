package com.velvoto.crucio.feature.ai_chat.chat_group_members;

import kotlin.jvm.functions.Function1;

/**
 * Reports a String error from deleting a group member.
 */
public final class DeleteMemberCallback implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return AiChatGroupMemberFragment$deleteMember$1.reportError((String) obj);
    }
}
