package com.velvoto.crucio.feature.contribute.submit;

import kotlin.jvm.functions.Function1;

/**
 * Forwards the message string to the contribute submit handler.
 */
public final class ContributeSubmitAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ContributeSubmitFragment$submitContribute$1.handleMessage((String) obj);
    }
}
