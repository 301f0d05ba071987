package com.velvoto.crucio.feature.cards.self.page;

import kotlin.jvm.functions.Function1;

/**
 * Forwards the message string to the normal card use handler.
 */
public final class SelfCardPageNormalAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return SelfCardPageFragment$useCardNormal$1.handleMessage((String) obj);
    }
}
