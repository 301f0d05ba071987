package com.velvoto.crucio.feature.contribute.submit.choosestory;

import kotlin.jvm.functions.Function1;

/**
 * Forwards the message string to the collection choice handler.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class ContributeChooseStoryAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.contribute.submit.choosestory.ContributeChooseStoryPageFragment$chooseUgcCollection$1", "handleMessage", (String) obj);
    }
}
