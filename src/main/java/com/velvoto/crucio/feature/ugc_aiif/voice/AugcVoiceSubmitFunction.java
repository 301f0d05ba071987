package com.velvoto.crucio.feature.ugc_aiif.voice;

import kotlin.jvm.functions.Function1;

/**
 * Forwards a String argument to the voice submit callback; non-String input throws
 * ClassCastException.
 */
public final class AugcVoiceSubmitFunction implements Function1 {
    @Override
    public final Object invoke(Object bundle) {
        return AugcVoiceFragment$submit$1.onMessage((String) bundle);
    }
}
