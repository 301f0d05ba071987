package com.velvoto.crucio.feature.ai_game;

import kotlin.jvm.functions.Function1;

/**
 * Toggles the like state for the String key it is given.
 */
// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class GameLikeToggler implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_game.AiGameViewModel$toggleLike$1", "invokeSuspend$lambda$0", (String) obj);
    }
}
