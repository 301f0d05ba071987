package com.velvoto.crucio.feature.decoration.store;

import kotlin.jvm.functions.Function1;

/**
 * Forwards the message string to the store dress-up handler.
 */
public final class DecorationStoreDressUpAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return DecorationStoreActivity$dressUpDecoration$1.handleMessage((String) obj);
    }
}
