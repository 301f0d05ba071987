package com.velvoto.crucio.feature.story3.dialogue_comment;

import kotlin.jvm.functions.Function1;

/**
 * Passes the string on to the dialogue like toggle callback.
 */
public final class DialogueCommentLikeFunction implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        return Story3DialogueCommentTabViewModel$toggleDialogLike$1.onResult((String) obj);
    }
}
