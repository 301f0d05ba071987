/*
 * Kotlin one-argument callback that casts its argument to String, shows it as a toast and returns
 * Unit.
 */
package com.velvoto.crucio.feature.message.detail2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.ToastUtils;

public final class MessageDetail2ActionFunction implements Function1 {
    /**
     * Selector read by invoke; every case, default included, makes the same toast call, so any
     * byte value gives the same result.
     */
    public final byte type;

    public MessageDetail2ActionFunction(byte type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-String argument throws ClassCastException here; null passes the cast and reaches
        // showToast as is.
        String it = (String) obj;
        switch (this.type) {
            case 0:
                ToastUtils.showToast(it);
                return Unit.INSTANCE;
            case 1:
                ToastUtils.showToast(it);
                return Unit.INSTANCE;
            case 2:
                ToastUtils.showToast(it);
                return Unit.INSTANCE;
            case 3:
                ToastUtils.showToast(it);
                return Unit.INSTANCE;
            case 4:
                ToastUtils.showToast(it);
                return Unit.INSTANCE;
            default:
                ToastUtils.showToast(it);
                return Unit.INSTANCE;
        }
    }
}
