/*
 * Forwards the String argument to the checkData lambda class and returns its result.
 */
package com.velvoto.crucio.feature.ai_if.debug;

import kotlin.jvm.functions.Function1;

public final class IfDebugDataChecker implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return AIIFDebugPreviewFragment$checkData$1.f((String) obj);
    }
}
