package com.velvoto.crucio.feature.story.storydetail.fan_image;

import kotlin.jvm.functions.Function1;

/**
 * Passes the discussion uuid string on to the fan image liked callback.
 */
public final class FanImageLikeFunction implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        return StoryFanImageFragment$discussLiked$1.onDiscussUuid((String) obj);
    }
}
