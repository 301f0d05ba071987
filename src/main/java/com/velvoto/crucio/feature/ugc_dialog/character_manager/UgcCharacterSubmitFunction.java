package com.velvoto.crucio.feature.ugc_dialog.character_manager;

import kotlin.jvm.functions.Function1;

/**
 * Sends the String to one of two submit callbacks; only mode 0 reaches the creator fragment.
 */
// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class UgcCharacterSubmitFunction implements Function1 {
    // Selects which callback runs: 0 creator fragment, anything else manager dialog
    public final byte mode;

    public UgcCharacterSubmitFunction(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object bundle) {
        byte b = this.mode;
        String str = (String) bundle;
        if (b == 0) {
            return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_dialog.character_manager.UgcCharacterCreatorFragment$submit$1", "invokeSuspend$lambda$0", str);
        } else {
            return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_dialog.character_manager.UgcCharacterManagerDialogFragment$submit$1", "invokeSuspend$lambda$0", str);
        }
    }
}
