package com.velvoto.crucio.feature.story3.dialogue_comment;

import kotlin.jvm.functions.Function1;

/**
 * Action 0 runs the more-click callback and any other value adds an audio comment, both for the
 * held fragment.
 */
// The merged lambda bodies below exist under no name in the tree and no code builds this class: bound by name as written.
public final class DialogueCommentTabActionFunction implements Function1 {

    public final byte action;
    public final Story3DialogueCommentTabFragment fragment;

    public DialogueCommentTabActionFunction(Story3DialogueCommentTabFragment story3DialogueCommentTabFragment, byte action) {
        this.action = action;
        this.fragment = story3DialogueCommentTabFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.action;
        // Both callbacks need the fragment as well as the string, unlike the stateless functions.
        Story3DialogueCommentTabFragment story3DialogueCommentTabFragment = this.fragment;
        String str = (String) obj;
        if (b == 0) {
            return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story3.dialogue_comment.Story3DialogueCommentTabFragment$TabCallback$onMoreClick$1$1", "onResult", story3DialogueCommentTabFragment, str);
        }

        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story3.dialogue_comment.Story3DialogueCommentTabFragment$addAudioComment$1", "onResult", story3DialogueCommentTabFragment, str);
    }
}
