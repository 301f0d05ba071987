package com.velvoto.crucio.feature.pay.choose;

/**
 * Forwards a String argument to the balance fetch step of the pay channel chooser; any other
 * argument type fails the cast with ClassCastException.
 */
public final class PayChannelChooseBalanceFetcher implements kotlin.jvm.functions.Function1 {
    @Override
    public final java.lang.Object invoke(java.lang.Object obj) {
        return PayChannelChooseDialog$fetchCurrentBalance$1.f((java.lang.String) obj);
    }
}
