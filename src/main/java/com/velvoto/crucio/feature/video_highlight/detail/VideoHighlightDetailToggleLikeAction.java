package com.velvoto.crucio.feature.video_highlight.detail;

import kotlin.jvm.functions.Function1;

/**
 * Passes the string straight to the toggle-like handler.
 */
// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class VideoHighlightDetailToggleLikeAction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.video_highlight.detail.VideoHighlightDetailViewModel$toggleLike$1", "invokeSuspend$lambda$0", it);
    }
}
