package com.velvoto.crucio.feature.setting.playground;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a String callback to the playground story-load handler; non-String input fails the cast.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class PlaygroundLoadStoryFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.setting.playground.PlaygroundFragment$loadStory$1", "handleMessage", (String) obj);
    }
}
