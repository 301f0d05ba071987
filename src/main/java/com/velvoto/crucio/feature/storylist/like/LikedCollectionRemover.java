package com.velvoto.crucio.feature.storylist.like;

import kotlin.jvm.functions.Function1;

/**
 * Adapter that lets a String callback reach the liked-collection removal handler of the like page
 * view model.
 */
public final class LikedCollectionRemover implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return StoryLikePageViewModel$removeLikedCollection$1.handleMessage((String) obj);
    }
}
