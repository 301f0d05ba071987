/*
 * Turns a String argument into one of three game reader actions, picked by the variant byte given
 * at construction.
 */
package com.velvoto.crucio.feature.ai_game.reader;

import kotlin.jvm.functions.Function1;

public final class GameReaderActionDispatcher implements Function1 {
    // Selects which wrapped call invoke() makes.
    public final byte variant;

    public GameReaderActionDispatcher(byte variant) {
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Object f;
        // The cast runs before the switch, so a non-String argument fails with ClassCastException
        // for every variant.
        String str = (String) obj;
        switch (this.variant) {
            case 0:
                f = AiGameReaderFragment$AdapterWrapperCallback$restartGame$1.f(str);
                return f;
            case 1:
                f = AiGameReaderFragment$resetGame$1.f(str);
                return f;
            // Any variant other than 0 or 1, including negative bytes, falls through to the
            // sendCommend call.
            default:
                f = AiGameReaderFragment$sendCommend$2.f(str);
                return f;
        }
    }
}
