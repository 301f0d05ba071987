package com.velvoto.crucio.feature.ai.skin.detail;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a single String argument to the toggle-like failure handler; the cast fails with
 * ClassCastException if anything else is passed.
 */
public final class ToggleLikeMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return AiSkinDetailFragment$toggleLike$1.onToggleLikeFailed((String) obj);
    }
}
