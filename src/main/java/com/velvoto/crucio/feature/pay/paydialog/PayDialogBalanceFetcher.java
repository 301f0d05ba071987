package com.velvoto.crucio.feature.pay.paydialog;

/**
 * Forwards a String argument to the pay dialog balance fetch step; a non-String argument fails the
 * cast.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class PayDialogBalanceFetcher implements kotlin.jvm.functions.Function1 {
    @Override
    public final java.lang.Object invoke(java.lang.Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.pay.paydialog.PayDialog$fetchCurrentBalance$1", "f", (java.lang.String) obj);
    }
}
