/*
 * Casts the incoming Object to String, passes it to
 * FollowAiCharacterHelper$performFollowAction$1.f and returns that call's result.
 */
package com.velvoto.crucio.ui.follow.ai_character;

import kotlin.jvm.functions.Function1;

public final class FollowAiCharacterPerformAction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        return FollowAiCharacterHelper$performFollowAction$1.f(it);
    }
}
