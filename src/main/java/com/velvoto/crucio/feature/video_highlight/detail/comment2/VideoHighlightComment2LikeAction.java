package com.velvoto.crucio.feature.video_highlight.detail.comment2;

import kotlin.jvm.functions.Function1;

/**
 * Passes the string straight to the comment like handler.
 */
public final class VideoHighlightComment2LikeAction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        return VideoHighlightComment2ViewModel$likeComment$1.f(it);
    }
}
