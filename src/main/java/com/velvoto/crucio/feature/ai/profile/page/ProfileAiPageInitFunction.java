package com.velvoto.crucio.feature.ai.profile.page;

import kotlin.jvm.functions.Function1;

/**
 * Shared function for two fragments chosen by classId; value is handed to the handler with the
 * string.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class ProfileAiPageInitFunction implements Function1 {
    public final byte classId;
    public final int value;

    public ProfileAiPageInitFunction(int value, byte classId) {
        this.classId = classId;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object message) {
        // classId 0 picks the profile page handler; every other value picks the self page handler.
        switch (this.classId) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai.profile.page.ProfileAiCharacterPageFragment$initViewModels$5", "showMessage", this.value, (String) message);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai.profile.page.SelfAiCharacterPageFragment$initViewModels$5", "showErrorIfNeeded", this.value, (String) message);
        }
    }
}
