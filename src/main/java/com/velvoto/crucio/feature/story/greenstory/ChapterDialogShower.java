package com.velvoto.crucio.feature.story.greenstory;

import kotlin.jvm.functions.Function1;

/**
 * Forwards the String argument to the chapter dialog callback; a non-String argument throws
 * ClassCastException.
 */
// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class ChapterDialogShower implements Function1 {
    @Override
    public final Object invoke(Object p0) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.greenstory.GreenStoryPresenter$showStoryChapterDialog$1", "invokeSuspend$lambda$0", (String) p0);
    }
}
