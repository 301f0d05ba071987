package com.velvoto.crucio.feature.ugc_dialog.dialog_editor;

import kotlin.jvm.functions.Function1;

/**
 * Forwards a String to the character setting click callback; any other type throws
 * ClassCastException.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class UgcDialogCharacterSettingFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ugc_dialog.dialog_editor.UgcDialogEditFragment$SendbarCallback$characterSettingClick$1", "onMessage", (String) obj);
    }
}
