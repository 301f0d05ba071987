package com.velvoto.crucio.feature.story.greenstory;

import kotlin.jvm.functions.Function1;

/**
 * Forwards the String argument to the chapter dialog callback; a non-String argument throws
 * ClassCastException.
 */
public final class ChapterDialogShower implements Function1 {
    @Override
    public final Object invoke(Object p0) {
        return GreenStoryPresenter$showStoryChapterDialog$1.f((String) p0);
    }
}
