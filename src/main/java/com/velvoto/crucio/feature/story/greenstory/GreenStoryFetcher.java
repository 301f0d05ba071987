package com.velvoto.crucio.feature.story.greenstory;

import kotlin.jvm.functions.Function2;

/**
 * Routes a (String, Integer) pair to one of three presenter fetches selected by kind; a null
 * second argument throws NullPointerException on unboxing.
 */
// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class GreenStoryFetcher implements Function2 {
    public final byte kind;
    public final GreenStoryPresenter presenter;

    public GreenStoryFetcher(GreenStoryPresenter presenter, byte kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        byte kind = this.kind;
        String s = (String) p0;
        int i = (Integer) p1;
        GreenStoryPresenter presenter = this.presenter;

        switch (kind) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.greenstory.GreenStoryPresenter$InternalDialogProcessorListener$fetchNextDialogList$1", "f", presenter, s, i);
            case 1:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.greenstory.GreenStoryPresenter$fetchChatStory$1", "invokeSuspend$lambda$0", presenter, s, i);
            // Every kind other than 0 or 1 fetches the previous dialog list.
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.greenstory.GreenStoryPresenter$fetchPreviousDialogList$1", "invokeSuspend$lambda$0", presenter, s, i);
        }
    }
}
