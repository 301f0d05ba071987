/*
 * Stateless Kotlin one-argument callback: casts the argument to String, shows it as a toast and
 * returns Unit.
 */
package com.velvoto.crucio.feature.message.thread;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.ToastUtils;

public final class MessageThreadDeleteFunction implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        ToastUtils.showToast(it);
        return Unit.INSTANCE;
    }
}
