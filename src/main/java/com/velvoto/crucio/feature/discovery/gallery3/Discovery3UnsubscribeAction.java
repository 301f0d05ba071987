package com.velvoto.crucio.feature.discovery.gallery3;

import kotlin.jvm.functions.Function1;

/**
 * Forwards the string argument to the offline unsubscribe handler.
 */
public final class Discovery3UnsubscribeAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return Discovery3ViewModel$unsubscribeCollectionOffline$1.unsubscribeOffline((String) obj);
    }
}
