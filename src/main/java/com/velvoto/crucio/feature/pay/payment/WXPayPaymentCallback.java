/*
 * Casts the incoming argument to String and hands it, along with the activity given at
 * construction, to one of six named lambda bodies of WXPayPaymentActivity, chosen by the type
 * byte: completing or creating a contract, or completing or creating an order in its V1 or V12
 * form. A non-String argument fails the cast with ClassCastException before any branch is taken.
 */
package com.velvoto.crucio.feature.pay.payment;

// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class WXPayPaymentCallback implements kotlin.jvm.functions.Function1 {
    // Selects which payment step the result is forwarded to.
    public final byte type;
    public final WXPayPaymentActivity activity;

    /**
     * Both fields are final and set only here, so one instance always forwards to the same step
     * for the same activity.
     */
    public WXPayPaymentCallback(final WXPayPaymentActivity wXPayPaymentActivity, byte b) {
        this.type = b;
        this.activity = wXPayPaymentActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String str = (String) obj;
        // Codes 0 to 4 each pick a fixed step; any other byte, 5 or a negative value alike, falls
        // through to createOrderV12.
        switch (this.type) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.pay.payment.WXPayPaymentActivity$completeContract$1", "f", this.activity, str);
            case 1:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.pay.payment.WXPayPaymentActivity$completeOrderV1$1", "f", this.activity, str);
            case 2:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.pay.payment.WXPayPaymentActivity$completeOrderV12$1", "f", this.activity, str);
            case 3:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.pay.payment.WXPayPaymentActivity$createContract$1", "f", this.activity, str);
            case 4:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.pay.payment.WXPayPaymentActivity$createOrderV1$1", "f", this.activity, str);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.pay.payment.WXPayPaymentActivity$createOrderV12$1", "f", this.activity, str);
        }
    }
}
