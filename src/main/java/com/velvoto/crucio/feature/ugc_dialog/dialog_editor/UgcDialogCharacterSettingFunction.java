package com.velvoto.crucio.feature.ugc_dialog.dialog_editor;

import kotlin.jvm.functions.Function1;

/**
 * Forwards a String to the character setting click callback; any other type throws
 * ClassCastException.
 */
public final class UgcDialogCharacterSettingFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return UgcDialogEditFragment$SendbarCallback$characterSettingClick$1.onMessage((String) obj);
    }
}
