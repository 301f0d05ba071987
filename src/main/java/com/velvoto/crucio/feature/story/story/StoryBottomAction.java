package com.velvoto.crucio.feature.story.story;

import kotlin.jvm.functions.Function1;

/**
 * Kinds 0 to 3 each select one story callback; every value above 3 goes to the like action.
 */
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
                return StoryActivity$BottomBarComponentCallback$onSendChat$1$1.g(s);
            case 1:
                return StoryDelegatePresenter$updateMilerexData$1.f(s);
            case 2:
                return StoryExtraPresenter$collectionSubscribe$1.f(s);
            case 3:
                return StoryExtraPresenter$refreshCollection$1.f(s);
            default:
                return StoryExtraPresenter$storyLike$1.f(s);
        }
    }
}
