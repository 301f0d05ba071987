package com.velvoto.crucio.feature.moment.paging;

import kotlin.jvm.functions.Function1;

import unnamed.MomentBean;

/**
 * Maps a MomentBean either to isLuckyBoard (type 0) or to toPair (every other type).
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class MomentBasePagingLoadFunction implements Function1 {
    public final byte type;

    public MomentBasePagingLoadFunction(byte type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object obj) {
        MomentBean momentBean = (MomentBean) obj;
        // Only 0 is distinguished; any nonzero type, even a negative one, produces the pair.
        switch (this.type) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.moment.paging.MomentBasePagingSource$load$2", "isLuckyBoard", momentBean);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.moment.paging.MomentBasePagingSource$load$2", "toPair", momentBean);
        }
    }
}
