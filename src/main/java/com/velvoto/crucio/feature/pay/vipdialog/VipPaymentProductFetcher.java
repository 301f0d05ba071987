package com.velvoto.crucio.feature.pay.vipdialog;

/**
 * Forwards a String argument to the VIP dialog product fetch step.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class VipPaymentProductFetcher implements kotlin.jvm.functions.Function1 {
    @Override
    public final java.lang.Object invoke(java.lang.Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.pay.vipdialog.VipPaymentDialog$fetchProduct$1", "f", (java.lang.String) obj);
    }
}
