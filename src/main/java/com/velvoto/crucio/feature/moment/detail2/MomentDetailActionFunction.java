package com.velvoto.crucio.feature.moment.detail2;

import kotlin.jvm.functions.Function1;

/**
 * Routes a String result to one of five moment-detail handlers by type; values other than 0 to 3
 * all reach stickyComment.
 */
public final class MomentDetailActionFunction implements Function1 {
    public final byte type;

    public MomentDetailActionFunction(byte type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        // There is no error for unknown types, so adding a case means shifting which value hits
        // the default.
        switch (this.type) {
            case 0:
                return MomentDetailViewModel$deleteComment$1.onResult(it);
            case 1:
                return MomentDetailViewModel$deleteMoment$1.onResult(it);
            case 2:
                return MomentDetailViewModel$likeComment$1.onResult(it);
            case 3:
                return MomentDetailViewModel$likeMoment$1.onResult(it);
            default:
                return MomentDetailViewModel$stickyComment$1.onResult(it);
        }
    }
}
