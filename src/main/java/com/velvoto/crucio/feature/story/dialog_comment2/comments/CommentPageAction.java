package com.velvoto.crucio.feature.story.dialog_comment2.comments;

import kotlin.jvm.functions.Function1;

import comment.CommentListItem;

/**
 * Kind 0 expects a CommentListItem, while the other kinds expect a String, so the argument type
 * must match the kind chosen at construction.
 */
// The merged lambda bodies below exist under no name in the tree and no code builds this class: bound by name as written.
public final class CommentPageAction implements Function1 {
    public final byte kind;

    public CommentPageAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.dialog_comment2.comments.DialogCommentPage2Fragment$initFragments$1$1", "f", (CommentListItem) p0);
            case 1:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.dialog_comment2.comments.DialogCommentPage2ViewModel$likeComment$1", "f", (String) p0);
            // Any kind other than 0 or 1 removes a comment.
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.dialog_comment2.comments.DialogCommentPage2ViewModel$removeComment$1", "f", (String) p0);
        }
    }
}
