package com.velvoto.crucio.feature.ai_quest.reader;

import kotlin.jvm.functions.Function1;

/**
 * Forwards the message string to the story reset preflight handler.
 */
// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class ZalreViaStoryResetAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_quest.reader.StoryResetPreflightLambda", "invoke$lambda$0", (String) obj);
    }
}
