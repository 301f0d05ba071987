package com.velvoto.crucio.feature.contribute.detail;

import kotlin.jvm.functions.Function1;

/**
 * Forwards the uuid string to the contribute detail fetch handler.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class ContributeDetailFetchAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.contribute.detail.ContributeDetailFragment$fetchData$1", "logUuid", (String) obj);
    }
}
