/*
 * Kotlin one-argument callback that shows the string it receives as a toast, then returns Unit.
 */
package com.velvoto.crucio.feature.cards.self.page;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.ToastUtils;

public final class SelfCardPageNormalAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A non-String argument fails this cast before any toast appears.
        ToastUtils.showToast((String) obj);
        return Unit.INSTANCE;
    }
}
