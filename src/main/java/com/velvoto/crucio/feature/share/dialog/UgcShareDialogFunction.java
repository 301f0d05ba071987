package com.velvoto.crucio.feature.share.dialog;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a String callback to the share handler; the argument must be a String.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class UgcShareDialogFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.share.dialog.UgcShareDialog$share$1", "handleMessage", (String) obj);
    }
}
