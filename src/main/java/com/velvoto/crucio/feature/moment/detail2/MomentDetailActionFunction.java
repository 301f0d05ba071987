/*
 * Kotlin one-argument callback that casts its argument to String, shows it as a toast and returns
 * Unit.
 */
package com.velvoto.crucio.feature.moment.detail2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.ToastUtils;

public final class MomentDetailActionFunction implements Function1 {
    /**
     * Cases 0 to 3 and default all run the same toast call, so the byte value never changes the
     * outcome.
     */
    public final byte type;

    public MomentDetailActionFunction(byte type) {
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
            case 2:
                ToastUtils.showToast(it);
                return Unit.INSTANCE;
            case 3:
                ToastUtils.showToast(it);
                return Unit.INSTANCE;
            default:
                ToastUtils.showToast(it);
                return Unit.INSTANCE;
        }
    }
}
