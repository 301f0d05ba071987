package com.velvoto.crucio.feature.contribute.detail;

import kotlin.jvm.functions.Function1;

/**
 * Forwards the uuid string to the contribute detail fetch handler.
 */
public final class ContributeDetailFetchAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ContributeDetailFragment$fetchData$1.logUuid((String) obj);
    }
}
