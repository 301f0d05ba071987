package com.velvoto.crucio.feature.story.story;

import kotlin.jvm.functions.Function0;

/**
 * Adapts the toolbar share-promotion binding to a no-argument Kotlin function.
 */
// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class SharePromotionProvider implements Function0 {
    @Override
    public final Object invoke() {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.story.StoryActivity$bindToolbarSharePromotion$1", "f");
    }
}
