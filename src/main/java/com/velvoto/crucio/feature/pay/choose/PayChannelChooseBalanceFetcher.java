package com.velvoto.crucio.feature.pay.choose;

/**
 * Forwards a String argument to the balance fetch step of the pay channel chooser; any other
 * argument type fails the cast with ClassCastException.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class PayChannelChooseBalanceFetcher implements kotlin.jvm.functions.Function1 {
    @Override
    public final java.lang.Object invoke(java.lang.Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.pay.choose.PayChannelChooseDialog$fetchCurrentBalance$1", "f", (java.lang.String) obj);
    }
}
