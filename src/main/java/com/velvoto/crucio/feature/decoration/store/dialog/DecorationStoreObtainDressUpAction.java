/*
 * Kotlin one-argument callback that shows the string it receives through ToastUtils.show, then
 * returns Unit.
 */
package com.velvoto.crucio.feature.decoration.store.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.ToastUtils;

public final class DecorationStoreObtainDressUpAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A non-String argument fails this cast before anything is shown.
        ToastUtils.show((String) obj);
        return Unit.INSTANCE;
    }
}
