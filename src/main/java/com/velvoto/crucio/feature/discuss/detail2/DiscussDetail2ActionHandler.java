/*
 * Kotlin one-argument callback that shows a message string as a toast; the mode byte is stored,
 * but modes 0, 1 and 2 and every other value all make the same toast call.
 */
package com.velvoto.crucio.feature.discuss.detail2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.ToastUtils;

public final class DiscussDetail2ActionHandler implements Function1 {
    public final byte mode;

    public DiscussDetail2ActionHandler(byte b) {
        this.mode = b;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A non-String argument fails this cast before any toast appears.
        String message = (String) obj;
        byte b = this.mode;
        switch (b) {
            case 0:
                ToastUtils.showToast(message);
                return Unit.INSTANCE;
            case 1:
                ToastUtils.showToast(message);
                return Unit.INSTANCE;
            case 2:
                ToastUtils.showToast(message);
                return Unit.INSTANCE;
            default:
                ToastUtils.showToast(message);
                return Unit.INSTANCE;
        }
    }
}
