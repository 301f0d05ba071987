package com.velvoto.crucio.feature.story.dialog_comment2;

import kotlin.jvm.functions.Function1;

/**
 * One Function1 shared by two fragment callbacks; kind selects which one receives the String
 * argument.
 */
public final class CommentTabAction implements Function1 {
    public final byte kind;
    public final StoryDialogCommentTabFragment fragment;

    public CommentTabAction(StoryDialogCommentTabFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p0) {
        byte kind = this.kind;
        StoryDialogCommentTabFragment fragment = this.fragment;
        String  s = (String) p0;
        // Only kind 0 picks the more-click callback; every other value, not just 1, falls through
        // to adding an audio comment.
        switch (kind) {
            case 0:
                return StoryDialogCommentTabFragment$TabCallback$onMoreClick$1$1.f(fragment, s);
            default:
                return StoryDialogCommentTabFragment$addAudioComment$1.f(fragment, s);
        }
    }
}
