package com.velvoto.crucio.feature.comment2.reply;

import kotlin.jvm.functions.Function1;

/**
 * The mode picks the error handler: 0 for comment delete, any other value for comment like.
 */
// The merged lambda bodies below exist under no name in the tree and no code builds this class: bound by name as written.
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
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.comment2.reply.CommentReplyDetail2ViewModel$deleteComment$2", "handleError", message);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.comment2.reply.CommentReplyDetail2ViewModel$likeComment$2", "handleError", message);
        }
    }
}
