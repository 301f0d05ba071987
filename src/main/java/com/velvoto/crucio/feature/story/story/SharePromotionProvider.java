package com.velvoto.crucio.feature.story.story;

import kotlin.jvm.functions.Function0;

/**
 * Adapts the toolbar share-promotion binding to a no-argument Kotlin function.
 */
public final class SharePromotionProvider implements Function0 {
    @Override
    public final Object invoke() {
        return StoryActivity$bindToolbarSharePromotion$1.f();
    }
}
