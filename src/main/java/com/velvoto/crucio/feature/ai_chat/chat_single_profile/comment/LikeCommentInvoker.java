package com.velvoto.crucio.feature.ai_chat.chat_single_profile.comment;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a single String argument to the likeComment call; any other argument type fails the cast
 * with ClassCastException.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class LikeCommentInvoker implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_chat.chat_single_profile.comment.AiChatSingleCommentViewModel$likeComment$1", "f", (String) obj);
    }
}
