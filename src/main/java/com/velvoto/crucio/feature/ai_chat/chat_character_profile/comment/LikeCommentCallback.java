package com.velvoto.crucio.feature.ai_chat.chat_character_profile.comment;

import kotlin.jvm.functions.Function1;

/**
 * Forwards a String error from liking a comment to its handler.
 */
public final class LikeCommentCallback implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return AiChatCharacterCommentViewModel$likeComment$1.showError((String) obj);
    }
}
