package com.velvoto.crucio.feature.story.story;

import kotlin.jvm.functions.Function1;

/**
 * Kinds 0 to 3 each select one story callback; every value above 3 goes to the like action.
 */
// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class StoryBottomAction implements Function1 {
    public final byte kind;

    public StoryBottomAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0) {
        byte kind = this.kind;
        String s = (String) p0;
        switch (kind) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.story.StoryActivity$BottomBarComponentCallback$onSendChat$1$1", "g", s);
            case 1:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.story.StoryDelegatePresenter$updateMilerexData$1", "invokeSuspend$lambda$0", s);
            case 2:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.story.StoryExtraPresenter$collectionSubscribe$1", "invokeSuspend$lambda$0", s);
            case 3:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.story.StoryExtraPresenter$refreshCollection$1", "invokeSuspend$lambda$0", s);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.story.StoryExtraPresenter$storyLike$1", "invokeSuspend$lambda$0", s);
        }
    }
}
