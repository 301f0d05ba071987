package com.velvoto.crucio.feature.share.message.dialog;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a String callback to the dialog's view-init handler; non-String input fails the cast.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class ShareMessageDialogFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.share.message.dialog.ShareMessageDialog$initView$2$1", "handleMessage", (String) obj);
    }
}
