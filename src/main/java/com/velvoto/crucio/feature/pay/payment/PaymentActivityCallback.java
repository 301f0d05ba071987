package com.velvoto.crucio.feature.pay.payment;

import com.velvoto.crucio.feature.base.BaseActivity;

// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class PaymentActivityCallback implements kotlin.jvm.functions.Function1 {
    // Selects which payment step the result is forwarded to.
    public final byte type;
    public final BaseActivity activity;

    /**
     * The byte must agree with the concrete activity type passed, since each branch casts it to a
     * specific subclass.
     */
    public PaymentActivityCallback(final BaseActivity baseActivity, byte b) {
        this.type = b;
        this.activity = baseActivity;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj) {
        // Every unmatched type value, not just 2, falls to the wallet purchase; the activity cast
        // must match the chosen branch or a ClassCastException follows.
        switch (this.type) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.pay.payment.AlipayPaymentActivity$completeOrder$1", "f", (AlipayPaymentActivity) this.activity, (java.lang.String) obj);
            case 1:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.pay.payment.AlipayPaymentActivity$createOrder$1", "f", (AlipayPaymentActivity) this.activity, (java.lang.String) obj);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.pay.payment.WalletPaymentActivity$walletPurchase$1", "f", (WalletPaymentActivity) this.activity, (java.lang.String) obj);
        }
    }
}
