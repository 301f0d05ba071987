package com.velvoto.crucio.feature.pay.vipdialog;

/**
 * Forwards a String argument to the VIP dialog product fetch step.
 */
public final class VipPaymentProductFetcher implements kotlin.jvm.functions.Function1 {
    @Override
    public final java.lang.Object invoke(java.lang.Object obj) {
        return VipPaymentDialog$fetchProduct$1.f((java.lang.String) obj);
    }
}
