package com.velvoto.crucio.feature.ugc_dialog.character_manager;

import kotlin.jvm.functions.Function1;

/**
 * Sends the String to one of two submit callbacks; only mode 0 reaches the creator fragment.
 */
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
            return UgcCharacterCreatorFragment$submit$1.onMessage(str);
        } else {
            return UgcCharacterManagerDialogFragment$submit$1.onMessage(str);
        }
    }
}
