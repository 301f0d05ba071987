package com.velvoto.crucio.feature.ugc.preview;

import kotlin.jvm.functions.Function1;

/**
 * Forwards a String argument to the story-fetch callback; any non-String argument throws
 * ClassCastException.
 */
public final class UgcPreviewFetchStoryFunction implements Function1 {
    @Override
    public final Object invoke(Object bundle) {
        return UgcPreviewActivity$fetchUcgStory$1.onMessage((String) bundle);
    }
}
