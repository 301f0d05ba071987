package com.velvoto.crucio.feature.ugc_aiif.voice;

import kotlin.jvm.functions.Function1;

/**
 * Forwards a String argument to the voice submit callback; non-String input throws
 * ClassCastException.
 */
// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class AugcVoiceSubmitFunction implements Function1 {
    @Override
    public final Object invoke(Object bundle) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_aiif.voice.SubmitClickListener$onClick$1", "invokeSuspend$lambda$0", (String) bundle);
    }
}
