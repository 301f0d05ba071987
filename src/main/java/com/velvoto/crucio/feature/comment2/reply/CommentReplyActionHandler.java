package com.velvoto.crucio.feature.comment2.reply;

import kotlin.jvm.functions.Function1;

/**
 * The mode picks the error handler: 0 for comment delete, any other value for comment like.
 */
public final class CommentReplyActionHandler implements Function1 {
    public final byte mode;

    public CommentReplyActionHandler(byte b) {
        this.mode = b;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String message = (String) obj;
        byte b = this.mode;
        switch (b) {
            case 0:
                return CommentReplyDetail2ViewModel$deleteComment$2.handleError(message);
            default:
                return CommentReplyDetail2ViewModel$likeComment$2.handleError(message);
        }
    }
}
