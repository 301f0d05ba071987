package com.velvoto.crucio.feature.ai_chat.chat_group_members;

import kotlin.jvm.functions.Function1;

/**
 * Reports a String error from deleting a group member.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class DeleteMemberCallback implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_chat.chat_group_members.AiChatGroupMemberFragment$deleteMember$1", "reportError", (String) obj);
    }
}
