package com.velvoto.crucio.feature.video_highlight.detail.comment2;

import kotlin.jvm.functions.Function1;

/**
 * Passes the string straight to the comment like handler.
 */
// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class VideoHighlightComment2LikeAction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.video_highlight.detail.comment2.VideoHighlightComment2ViewModel$likeComment$1", "invokeSuspend$lambda$0", it);
    }
}
