package com.velvoto.crucio.feature.story.timeup;

import kotlin.jvm.functions.Function1;

/**
 * Passes the string result on to the subscribe story callback.
 */
// The merged lambda bodies below exist under no name in the tree and no code builds this class: bound by name as written.
public final class TimeUpSubscribeFunction implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.story.timeup.TimeUpActivity$subscribeStory$1", "onResult", (String) obj);
    }
}
