package com.velvoto.crucio.feature.story3.dialogue_comment;

import kotlin.jvm.functions.Function1;

/**
 * Passes the string on to the dialogue like toggle callback.
 */
// The merged lambda bodies below exist under no name in the tree and no code builds this class: bound by name as written.
public final class DialogueCommentLikeFunction implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story3.dialogue_comment.Story3DialogueCommentTabViewModel$toggleDialogLike$1", "onResult", (String) obj);
    }
}
