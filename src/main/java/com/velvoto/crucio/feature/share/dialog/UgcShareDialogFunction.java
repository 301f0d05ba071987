package com.velvoto.crucio.feature.share.dialog;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a String callback to the share handler; the argument must be a String.
 */
public final class UgcShareDialogFunction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return UgcShareDialog$share$1.handleMessage((String) obj);
    }
}
