package com.velvoto.crucio.feature.story3.dialogue_comment.comments;

import kotlin.jvm.functions.Function1;

import comment.CommentListItem;

/**
 * One Function1 shared by three callbacks; the kind byte picks which one runs, so each call site
 * must pass the kind matching the value type it supplies.
 */
// The merged lambda bodies below exist under no name in the tree and no code builds this class: bound by name as written.
public final class DialogueCommentInvoker
    implements Function1
{
    public final byte kind;

    public DialogueCommentInvoker(byte k) {
        this.kind = k;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
        case 0:
            return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story3.dialogue_comment.comments.Story3DialogueCommentPageFragment$initFragments$1$1", "onCommentItem", (CommentListItem)value);
        case 1:
            return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story3.dialogue_comment.comments.Story3DialogueCommentPageViewModel$likeComment$1", "showError", (String)value);
        default:
            // Any kind other than 0 or 1 falls through here, so an unknown kind silently
            // removes-comment handling rather than failing.
            return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story3.dialogue_comment.comments.Story3DialogueCommentPageViewModel$removeComment$1", "showError", (String)value);
        }
    }
}
