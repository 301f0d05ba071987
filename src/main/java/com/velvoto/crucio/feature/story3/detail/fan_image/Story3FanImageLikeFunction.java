package com.velvoto.crucio.feature.story3.detail.fan_image;

import kotlin.jvm.functions.Function1;

/**
 * Passes the string on to the fan image liked toast callback.
 */
public final class Story3FanImageLikeFunction implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        return Story3FanImageFragment$discussLiked$1.showToast((String) obj);
    }
}
