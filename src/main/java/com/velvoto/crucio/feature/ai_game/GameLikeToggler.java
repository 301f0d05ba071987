package com.velvoto.crucio.feature.ai_game;

import kotlin.jvm.functions.Function1;

/**
 * Toggles the like state for the String key it is given.
 */
public final class GameLikeToggler implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return AiGameViewModel$toggleLike$1.f((String) obj);
    }
}
