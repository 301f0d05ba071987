package com.velvoto.crucio.feature.story3.detail.video_highlight;

import kotlin.jvm.functions.Function1;

/**
 * Passes the string on to the video highlight liked callback.
 */
// The merged lambda bodies below exist under no name in the tree and no code builds this class: bound by name as written.
public final class Story3VideoHighlightLikeFunction implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story3.detail.video_highlight.Story3VideoHighlightFragment$highlightLiked$1", "showMessage", (String) obj);
    }
}
