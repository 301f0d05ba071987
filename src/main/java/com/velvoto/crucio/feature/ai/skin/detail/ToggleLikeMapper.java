package com.velvoto.crucio.feature.ai.skin.detail;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a single String argument to the toggle-like failure handler; the cast fails with
 * ClassCastException if anything else is passed.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class ToggleLikeMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai.skin.detail.AiSkinDetailFragment$toggleLike$1", "onToggleLikeFailed", (String) obj);
    }
}
