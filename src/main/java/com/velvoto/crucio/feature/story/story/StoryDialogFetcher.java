package com.velvoto.crucio.feature.story.story;

import kotlin.jvm.functions.Function2;

/**
 * Routes a (String, Integer) pair to a dialog presenter call selected by kind; a null second
 * argument throws NullPointerException on unboxing.
 */
public final class StoryDialogFetcher implements Function2 {
    public final byte kind;
    public final StoryPresenter presenter;

    public StoryDialogFetcher(StoryPresenter presenter, byte kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        byte kind = this.kind;
        String s = (String) p0;
        int i = (Integer) p1;
        StoryPresenter presenter = this.presenter;
        switch (kind) {
            case 0:
                return StoryDialogPresenter$InternalDialogProcessorListener$fetchNextDialogList$1.f(presenter, s, i);
            case 1:
                return StoryDialogPresenter$fetchChatStory$1.f(presenter, s, i);
            case 2:
                return StoryDialogPresenter$fetchPreviousDialogList$1.f(presenter, s, i);
            // Every kind above 2 updates reread mode.
            default:
                return StoryDialogPresenter$updateRereadMode$1.f(presenter, s, i);
        }
    }
}
