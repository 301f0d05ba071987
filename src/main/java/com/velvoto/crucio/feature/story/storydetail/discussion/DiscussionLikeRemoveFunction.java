package com.velvoto.crucio.feature.story.storydetail.discussion;

import kotlin.jvm.functions.Function1;

/**
 * Action 0 routes to the liked callback; any other value routes to the remove message.
 */
// The merged lambda bodies below exist under no name in the tree and no code builds this class: bound by name as written.
public final class DiscussionLikeRemoveFunction implements Function1 {

    public final byte action;

    public DiscussionLikeRemoveFunction(byte action) {
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.action;
        String str = (String) obj;
        if (b == 0) {
            return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.storydetail.discussion.StoryDiscussionFragment$discussLiked$1", "onDiscussUuid", str);
        }

        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.storydetail.discussion.StoryDiscussionFragment$discussRemove$1$1", "showMessage", str);
    }
}
