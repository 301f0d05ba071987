package com.velvoto.crucio.feature.story.timeup;

import kotlin.jvm.functions.Function1;

/**
 * Passes the string result on to the subscribe story callback.
 */
public final class TimeUpSubscribeFunction implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        return TimeUpActivity$subscribeStory$1.onResult((String) obj);
    }
}
