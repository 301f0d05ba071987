package com.velvoto.crucio.feature.ai_chat.chat_character_profile.comment;

import kotlin.jvm.functions.Function1;

/**
 * Forwards a String error from liking a comment to its handler.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class LikeCommentCallback implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_chat.chat_character_profile.comment.AiChatCharacterCommentViewModel$likeComment$1", "showError", (String) obj);
    }
}
