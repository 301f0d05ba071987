package com.velvoto.crucio.feature.ai_quest.reader;

import kotlin.jvm.functions.Function1;

/**
 * Forwards the message string to the story reset preflight handler.
 */
public final class ZalreViaStoryResetAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ZalreViaReaderFragment$storyResetPreflight$1.showMessage((String) obj);
    }
}
