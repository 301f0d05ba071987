package com.velvoto.crucio.feature.decoration.store.dialog;

import kotlin.jvm.functions.Function1;

/**
 * Forwards the message string to the dress-up handler in the obtain success dialog.
 */
public final class DecorationStoreObtainDressUpAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return DecorationStoreObtainSuccessDialog$dressUpDecoration$1.handleMessage((String) obj);
    }
}
