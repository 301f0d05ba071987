/*
 * Kotlin one-argument callback that casts its argument to String, shows it as a toast and returns
 * Unit.
 */
package com.velvoto.crucio.feature.notify.moment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.ToastUtils;

public final class NotifyMomentActionFunction implements Function1 {
    /**
     * Cases 0, 1 and default all make the same toast call, so any byte value gives the same
     * result.
     */
    public final byte type;

    public NotifyMomentActionFunction(byte type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-String argument throws ClassCastException here; null passes the cast unchanged.
        String it = (String) obj;
        switch (this.type) {
            case 0:
                ToastUtils.showToast(it);
                return Unit.INSTANCE;
            case 1:
                ToastUtils.showToast(it);
                return Unit.INSTANCE;
            default:
                ToastUtils.showToast(it);
                return Unit.INSTANCE;
        }
    }
}
