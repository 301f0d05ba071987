package com.velvoto.crucio.feature.decoration.self;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.ToastUtils;

public final class SelfDecorationTabAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Shows the error message of the decoration-in-use request.
        ToastUtils.show((String) obj);
        return Unit.INSTANCE;
    }
}
