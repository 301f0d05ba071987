package com.velvoto.crucio.feature.discovery.gallery3;

import kotlin.jvm.functions.Function1;

/**
 * Forwards the string argument to the offline unsubscribe handler.
 */
// The lambda bodies named below are bound by name as written (callLibraryLambda): no tree code builds this class.
public final class Discovery3UnsubscribeAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.discovery.gallery3.Discovery3ViewModel$unsubscribeCollectionOffline$1", "unsubscribeOffline", (String) obj);
    }
}
