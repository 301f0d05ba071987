package com.velvoto.crucio.feature.story3.detail.video_highlight;

import kotlin.jvm.functions.Function1;

/**
 * Passes the string on to the video highlight liked callback.
 */
public final class Story3VideoHighlightLikeFunction implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        return Story3VideoHighlightFragment$highlightLiked$1.showMessage((String) obj);
    }
}
