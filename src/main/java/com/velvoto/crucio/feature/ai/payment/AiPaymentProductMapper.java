package com.velvoto.crucio.feature.ai.payment;

import kotlin.jvm.functions.Function1;

/**
 * Converts a String argument via the payment dialog's fetchProduct convert step.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class AiPaymentProductMapper implements Function1 {
    @Override
    public final Object invoke(Object p0) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog$fetchProduct$1", "convert", (String) p0);
    }
}
