package com.velvoto.crucio.feature.ai.profile.page;

import kotlin.jvm.functions.Function1;

import unnamed.AiCharacterComposite;

/**
 * One mapper class for three lambdas; classId decides both the handler and the expected argument
 * type.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class AiCharacterPageActionMapper implements Function1 {
    public final byte classId;

    public AiCharacterPageActionMapper(byte b) {
        this.classId = b;
    }

    @Override
    public final Object invoke(Object obj) {
        // Case 1 casts its argument to String, the others to AiCharacterComposite, so a caller
        // must pass the type matching its classId or the cast throws ClassCastException.
        switch (this.classId) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai.profile.page.ProfileAiCharacterPageFragment$initViewModels$6", "extractKey", (AiCharacterComposite) obj);
            case 1:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai.profile.page.SelfAiCharacterPageFragment$deleteUnavailable$1", "showToast", (String) obj);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai.profile.page.SelfAiCharacterPageFragment$initViewModels$6", "getUuid", (AiCharacterComposite) obj);
        }
    }
}
