package com.velvoto.crucio.feature.ai.payment;

import kotlin.jvm.functions.Function1;

/**
 * Converts a String argument via the payment dialog's fetchProduct convert step.
 */
public final class AiPaymentProductMapper implements Function1 {
    @Override
    public final Object invoke(Object p0) {
        return AiChatCardPaymentDialog$fetchProduct$1.convert((String) p0);
    }
}
