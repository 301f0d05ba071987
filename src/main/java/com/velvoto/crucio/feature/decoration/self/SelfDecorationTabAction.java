package com.velvoto.crucio.feature.decoration.self;

import kotlin.jvm.functions.Function1;

public final class SelfDecorationTabAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Forwards the uuid string to the decoration-in-use handler.
        return SelfDecorationTabFragment$decorationUsingItem$1.handleUuid((String) obj);
    }
}
