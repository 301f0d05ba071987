package com.velvoto.crucio.feature.story3.detail.fan_image;

import kotlin.jvm.functions.Function1;

/**
 * Passes the string on to the fan image liked toast callback.
 */
// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class Story3FanImageLikeFunction implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story3.detail.fan_image.Story3FanImageFragment$discussLiked$1", "invokeSuspend$lambda$0", (String) obj);
    }
}
