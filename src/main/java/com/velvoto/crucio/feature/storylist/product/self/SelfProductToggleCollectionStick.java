package com.velvoto.crucio.feature.storylist.product.self;

import kotlin.jvm.functions.Function1;

/**
 * Adapter passing a String callback to the self product page's collection stick toggle handler.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class SelfProductToggleCollectionStick implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.storylist.product.self.SelfProductPageViewModel$toggleCollectionStick$1", "invokeSuspend$lambda$1", (String) obj);
    }
}
