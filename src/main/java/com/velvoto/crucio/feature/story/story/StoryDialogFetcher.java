package com.velvoto.crucio.feature.story.story;

import kotlin.jvm.functions.Function2;

/**
 * Routes a (String, Integer) pair to a dialog presenter call selected by kind; a null second
 * argument throws NullPointerException on unboxing.
 */
// The merged lambda bodies below exist under no name in the tree and no code builds this class: bound by name as written.
public final class StoryDialogFetcher implements Function2 {
    public final byte kind;
    public final StoryDialogPresenter presenter;

    public StoryDialogFetcher(StoryDialogPresenter presenter, byte kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        byte kind = this.kind;
        String s = (String) p0;
        int i = (Integer) p1;
        StoryDialogPresenter presenter = this.presenter;
        switch (kind) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.story.StoryDialogPresenter$InternalDialogProcessorListener$fetchNextDialogList$1", "f", presenter, s, i);
            case 1:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.story.StoryDialogPresenter$fetchChatStory$1", "f", presenter, s, i);
            case 2:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.story.StoryDialogPresenter$fetchPreviousDialogList$1", "f", presenter, s, i);
            // Every kind above 2 updates reread mode.
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.story.StoryDialogPresenter$updateRereadMode$1", "f", presenter, s, i);
        }
    }
}
