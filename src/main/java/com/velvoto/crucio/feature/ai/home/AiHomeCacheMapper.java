package com.velvoto.crucio.feature.ai.home;

import kotlin.jvm.functions.Function1;

import unnamed.AiIndexCategoryBean;

/**
 * Maps a cached AiIndexCategoryBean through the home view model's convert step.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class AiHomeCacheMapper implements Function1 {
    @Override
    public final Object invoke(Object categoryBean) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai.home.AiHomeTabViewModel$loadData$1$cache$1", "convert", (AiIndexCategoryBean) categoryBean);
    }
}
