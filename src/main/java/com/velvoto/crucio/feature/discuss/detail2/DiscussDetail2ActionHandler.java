package com.velvoto.crucio.feature.discuss.detail2;

import kotlin.jvm.functions.Function1;

/**
 * The mode picks the handler: 0 deletes a comment, 1 deletes the discussion, 2 likes a comment,
 * any other value likes the discussion.
 */
public final class DiscussDetail2ActionHandler implements Function1 {
    public final byte mode;

    public DiscussDetail2ActionHandler(byte b) {
        this.mode = b;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String message = (String) obj;
        byte b = this.mode;
        switch (b) {
            case 0:
                return DiscussDetail2ViewModel$deleteComment$1.consumeResult(message);
            case 1:
                return DiscussDetail2ViewModel$deleteDiscuss$1.consumeResult(message);
            case 2:
                return DiscussDetail2ViewModel$likeComment$1.consumeResult(message);
            default:
                return DiscussDetail2ViewModel$likeDiscuss$1.consumeResult(message);
        }
    }
}
