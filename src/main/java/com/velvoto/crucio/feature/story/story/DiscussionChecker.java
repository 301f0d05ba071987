package com.velvoto.crucio.feature.story.story;

import kotlin.jvm.functions.Function2;

/**
 * The arguments are passed on in reverse order, with the Integer first and the String second.
 */
// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class DiscussionChecker implements Function2 {
    @Override
    public final Object invoke(Object p0, Object p1) {
        String s = (String) p0;
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.story.StoryDialogPresenter$checkHasNewDiscussion$1", "f", (Integer) p1, s);
    }
}
