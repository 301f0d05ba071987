package com.velvoto.crucio.feature.storylist.like;

import kotlin.jvm.functions.Function1;

/**
 * Adapter that lets a String callback reach the liked-collection removal handler of the like page
 * view model.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class LikedCollectionRemover implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.storylist.like.StoryLikePageViewModel$removeLikedCollection$1", "handleMessage", (String) obj);
    }
}
