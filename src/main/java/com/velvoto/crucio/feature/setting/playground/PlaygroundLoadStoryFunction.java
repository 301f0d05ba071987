package com.velvoto.crucio.feature.setting.playground;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a String callback to the playground story-load handler; non-String input fails the cast.
 */
public final class PlaygroundLoadStoryFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return PlaygroundFragment$loadStory$1.handleMessage((String) obj);
    }
}
