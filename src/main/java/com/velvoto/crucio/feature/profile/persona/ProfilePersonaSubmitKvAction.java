package com.velvoto.crucio.feature.profile.persona;

import kotlin.jvm.functions.Function1;

public final class ProfilePersonaSubmitKvAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a String or null.
        return ProfilePersonaEditorViewModel$submitKV$1.showToast((String) obj);
    }
}
