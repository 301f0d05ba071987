package com.velvoto.crucio.feature.story.storydetail.video_highlight;

import kotlin.jvm.functions.Function1;

/**
 * Passes the uuid string on to the video highlight liked callback.
 */
// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class VideoHighlightLikeFunction implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.storydetail.video_highlight.StoryVideoHighlightFragment$highlightLiked$1", "invokeSuspend$lambda$0", (String) obj);
    }
}
