package com.velvoto.crucio.feature.profile.persona;

import kotlin.jvm.functions.Function1;

// The toast lambda body named below is bound by name as written (callLibraryLambda): no tree code builds this class.
public final class ProfilePersonaSubmitKvAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a String or null.
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.profile.persona.ProfilePersonaEditorViewModel$submitKV$1", "invokeSuspend$lambda$0", (String) obj);
    }
}
