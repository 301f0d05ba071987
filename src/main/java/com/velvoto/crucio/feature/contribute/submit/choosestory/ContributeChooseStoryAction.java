package com.velvoto.crucio.feature.contribute.submit.choosestory;

import kotlin.jvm.functions.Function1;

/**
 * Forwards the message string to the collection choice handler.
 */
public final class ContributeChooseStoryAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ContributeChooseStoryPageFragment$chooseUgcCollection$1.handleMessage((String) obj);
    }
}
