package com.velvoto.crucio.feature.story.storycomment;

import kotlin.jvm.functions.Function1;

/**
 * Dispatches one of three comment callbacks chosen by action: 0 deletes, 1 likes, and any other
 * value marks author says.
 */
// The merged lambda bodies below exist under no name in the tree and no code builds this class: bound by name as written.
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
            return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.storycomment.StoryCommentPage2ViewModel$deleteComment$1", "onResult", str);
        }

        if (b == 1) {
            return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.storycomment.StoryCommentPage2ViewModel$likeComment$1", "onResult", str);
        }

        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.storycomment.StoryCommentPage2ViewModel$markAuthorSays$1", "onResult", str);
    }
}
