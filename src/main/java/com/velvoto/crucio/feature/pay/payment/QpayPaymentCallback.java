package com.velvoto.crucio.feature.pay.payment;

import kotlin.jvm.functions.Function1;

// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class QpayPaymentCallback implements Function1 {
    public QpayPaymentCallback(QpayPaymentActivity qpayPaymentActivity, byte b) {
        this.type = b;
        this.activity = qpayPaymentActivity;
    }

    // Selects which payment step the result is forwarded to.
    public final byte type;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String str = (String) obj;
        // Only 0 routes to order completion; every other type value creates an order.
        switch (this.type) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.pay.payment.QpayPaymentActivity$completeOrder$1", "f", this.activity, str);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.pay.payment.QpayPaymentActivity$createOrder$1", "f", this.activity, str);
        }
    }

    public final QpayPaymentActivity activity;
}
