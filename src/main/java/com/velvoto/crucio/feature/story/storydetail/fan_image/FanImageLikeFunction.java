package com.velvoto.crucio.feature.story.storydetail.fan_image;

import kotlin.jvm.functions.Function1;

/**
 * Passes the discussion uuid string on to the fan image liked callback.
 */
// The merged lambda bodies below exist under no name in the tree and no code builds this class: bound by name as written.
public final class FanImageLikeFunction implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.storydetail.fan_image.StoryFanImageFragment$discussLiked$1", "onDiscussUuid", (String) obj);
    }
}
