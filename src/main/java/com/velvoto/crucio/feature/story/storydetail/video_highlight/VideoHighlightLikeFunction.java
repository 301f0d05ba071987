package com.velvoto.crucio.feature.story.storydetail.video_highlight;

import kotlin.jvm.functions.Function1;

/**
 * Passes the uuid string on to the video highlight liked callback.
 */
public final class VideoHighlightLikeFunction implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        return StoryVideoHighlightFragment$highlightLiked$1.showMessage((String) obj);
    }
}
