package com.velvoto.crucio.feature.ugc.preview;

import kotlin.jvm.functions.Function1;

/**
 * Forwards a String argument to the story-fetch callback; any non-String argument throws
 * ClassCastException.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class UgcPreviewFetchStoryFunction implements Function1 {
    @Override
    public final Object invoke(Object bundle) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc.preview.UgcPreviewActivity$fetchUcgStory$1", "onMessage", (String) bundle);
    }
}
