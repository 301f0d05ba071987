package com.velvoto.crucio.feature.video_highlight.detail;

import kotlin.jvm.functions.Function1;

/**
 * Passes the string straight to the toggle-like handler.
 */
public final class VideoHighlightDetailToggleLikeAction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        return VideoHighlightDetailViewModel$toggleLike$1.f(it);
    }
}
