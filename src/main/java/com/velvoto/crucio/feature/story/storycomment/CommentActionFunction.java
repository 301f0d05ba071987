package com.velvoto.crucio.feature.story.storycomment;

import kotlin.jvm.functions.Function1;

/**
 * Dispatches one of three comment callbacks chosen by action: 0 deletes, 1 likes, and any other
 * value marks author says.
 */
public final class CommentActionFunction implements Function1 {

    public final byte action;

    public CommentActionFunction(byte action) {
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj) {
        // The action byte is fixed at construction, so each instance always routes to the same
        // callback.
        byte b = this.action;
        String str = (String) obj;
        if (b == 0) {
            return StoryCommentPage2ViewModel$deleteComment$1.onResult(str);
        }

        if (b == 1) {
            return StoryCommentPage2ViewModel$likeComment$1.onResult(str);
        }

        return StoryCommentPage2ViewModel$markAuthorSays$1.onResult(str);
    }
}
