package com.velvoto.crucio.feature.notify.moment;

import kotlin.jvm.functions.Function1;

/**
 * Routes a String error to one of three handlers; any type other than 0 or 1 reaches momentLike.
 */
public final class NotifyMomentActionFunction implements Function1 {
    public final byte type;

    public NotifyMomentActionFunction(byte type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        switch (this.type) {
            case 0:
                return NotifyMomentPageFragment$showMomentRemoveDialog$1$1.onError(it);
            case 1:
                return NotifyMomentViewModel$discussLike$1.onError(it);
            default:
                return NotifyMomentViewModel$momentLike$1.onError(it);
        }
    }
}
